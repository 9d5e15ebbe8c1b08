/*
 * Paywall UI events; the only one asks the screen to close, with a reason.
 */
package app.paywall.ui

import app.ui.events.BaseUiEvent

sealed class PaywallEvent : BaseUiEvent() {
    data class Close(val source: CloseReason) : PaywallEvent()
}
