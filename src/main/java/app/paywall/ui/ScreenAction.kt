/*
 * UI events for the purchase screen; Close carries why it closed.
 */
package app.paywall.ui

import app.ui.events.BaseUiEvent

internal sealed class ScreenAction : BaseUiEvent() {
    data class Close(val source: CloseReason) : ScreenAction()
}
