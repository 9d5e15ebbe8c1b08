/*
 * Details of the current Wi-Fi link; frequency, signal and link speed may be absent.
 */
package app.wifi.model

import ui.Ipv4Address

data class WifiConnection(
    val ssid: String,
    val bssid: String,
    val frequency: Int?,
    val rssi: Int?,
    val ipAddress: Ipv4Address,
    val linkSpeed: Int?
)
