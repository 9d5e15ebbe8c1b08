/*
 * One scanned Wi-Fi access point. Every field after rssi is optional and defaults to null,
 * including the link to a current connection.
 */
package app.wifi.model

import app.aldeno.WifiChannels

data class WifiItem(
    val ssid: String,
    val bssid: String,
    val frequency: Int?,
    val rssi: Int?,
    val capabilities: String? = null,
    val channelWidth: Int? = null,
    val channels: String? = null,
    val vendorName: String? = null,
    val band: WifiChannels.WifiBand? = null,
    val security: WifiSecurity? = null,
    val connection: WifiConnection? = null,
    val distance: Int? = null
) {
    fun isOpenNetwork(): Boolean {
        // Counts as open only for SECURITY_NONE or SECURITY_OWE; a null security gives false.
        return security == WifiSecurity.SECURITY_NONE || security == WifiSecurity.SECURITY_OWE
    }
}
