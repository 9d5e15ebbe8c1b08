/*
 * One-off events for this screen; the only case is a no-op.
 */
package ui.wifi

import app.ui.events.BaseUiEvent

sealed class WifiScreenEffect : BaseUiEvent() {
    object WifiScreenEffectNone : WifiScreenEffect()
}
