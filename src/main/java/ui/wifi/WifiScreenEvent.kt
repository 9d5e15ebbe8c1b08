package ui.wifi

import app.ui.events.BaseUiEvent

/**
 * One-shot events of the Wi-Fi tab that the host handles.
 */
sealed class WifiScreenEvent : BaseUiEvent() {
    data object LaunchWifiPanel : WifiScreenEvent()
}
