/*
 * Pairs a Wi-Fi scan item with its optional signal bar for display.
 */
package ui.wifi

import app.wifi.model.WifiItem
import signal.model.SignalBar

data class WifiItemUiModel(
    val item: WifiItem,
    val signalBar: SignalBar?,
)
