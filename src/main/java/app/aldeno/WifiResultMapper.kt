/*
 * Turns Android scan results and the current connection into WifiItem models, adding the band,
 * channel text, vendor name, security type and a rough distance to each. toConnection reads
 * WifiInfo into a WifiConnection. mergeConnection matches that connection to a scanned entry by
 * BSSID, or builds an entry for it with connectionToNetwork. The result is one connected item plus
 * the remaining list.
 */
package app.aldeno

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import app.aldeno.WifiChannels.WifiBand
import app.wifi.model.WifiConnection
import app.wifi.model.WifiItem
import app.wifi.model.WifiItemsState
import app.wifi.model.WifiSecurity
import ui.Ipv4Address
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

class WifiResultMapper(
    private val wifiManager: WifiManager,
    private val wifiVendors: VendorLookup,
) {

    /**
     * Treats the signal loss as free-space path loss and solves for distance, with frequency in
     * MHz. For example, rssi -60 at 2412: 20*log10(2412) is about 67.65, so fspl is -40.10 and
     * pathLoss is 19.90. Then 10^(19.90/20) is about 9.89, which rounds to 10 metres.
     */
    private fun calculateDistance(rssi: Int, frequency: Int): Int {
        // Free Space Path Loss (FSPL)
        val fspl = 27.55 - 20 * log10(frequency.toDouble())
        val pathLoss = fspl + abs(rssi.toDouble())
        val meters = 10.0.pow(pathLoss / 20.0)
        return meters.roundToInt()
    }

    private fun formatChannels(
        band: WifiBand,
        frequency: Int,
        centerFreq0: Int? = null,
        centerFreq1: Int? = null,
    ): String? {
        // If the primary frequency maps to no channel, the caller gets null rather than a partial
        // string.
        val primaryChannel = WifiChannels.frequencyToChannel(band, frequency) ?: return null
        val channels = mutableListOf<Int>()

        // Center frequencies that are null, zero or equal to the primary frequency are skipped, so
        // the primary channel is never listed twice.
        listOf(centerFreq0, centerFreq1).forEach { freq ->
            if (freq != null && freq != 0 && freq != frequency) {
                val channel = WifiChannels.frequencyToChannel(band, freq)
                if (channel != null) {
                    channels.add(channel)
                }
            }
        }

        // For example, primary 36 with extra channels 42 and 50 renders as "36 (42, 50)". With no
        // extra channels it is just "36".
        return if (channels.isNotEmpty()) {
            primaryChannel.toString() + channels.joinToString(", ", " (", ")")
        } else {
            primaryChannel.toString()
        }
    }

    private fun parseSecurity(capabilities: String): WifiSecurity {
        val hasWep = capabilities.contains("WEP")
        val hasSae = capabilities.contains("SAE")
        val hasPsk = capabilities.contains("PSK")
        val hasEapSuiteB = capabilities.contains("EAP_SUITE_B_192")
        val hasEap = capabilities.contains("EAP")
        val hasOwe = capabilities.contains("OWE")
        val hasOweTransition = capabilities.contains("OWE_TRANSITION")

        // The order of the checks matters because they are plain substring tests. "OWE_TRANSITION"
        // also contains "OWE", and "EAP_SUITE_B_192" also contains "EAP". Mixed SAE+PSK and OWE
        // transition modes must therefore be handled before the single-mode cases.
        return when {
            // Below Android Q, or when the device lacks WPA3 support, a transition network is
            // reported as the mode the device can actually use.
            hasSae && hasPsk -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                wifiManager.isWpa3SaeSupported
            ) {
                WifiSecurity.SECURITY_SAE // WPA3 Transition
            } else {
                WifiSecurity.SECURITY_PSK
            }
            hasOweTransition -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                wifiManager.isEnhancedOpenSupported
            ) {
                WifiSecurity.SECURITY_OWE // Enhanced Open Transition
            } else {
                WifiSecurity.SECURITY_NONE
            }
            hasWep -> WifiSecurity.SECURITY_WEP
            hasSae -> WifiSecurity.SECURITY_SAE // Pure WPA3
            hasPsk -> WifiSecurity.SECURITY_PSK // WPA2/WPA
            hasEapSuiteB -> WifiSecurity.SECURITY_EAP_SUITE_B // WPA3 Enterprise 192-bit
            hasEap -> WifiSecurity.SECURITY_EAP // WPA/WPA2/WPA3 Enterprise
            hasOwe -> WifiSecurity.SECURITY_OWE // WPA3 Enhanced Open
            else -> WifiSecurity.SECURITY_NONE
        }
    }

    private fun displaySsid(ssid: String): String = ssid.ifEmpty { "*hidden*" }

    fun toConnection(wifiInfo: WifiInfo): WifiConnection? {
        // A networkId of -1 means there is no current network, and the method returns null.
        val hasNetwork = wifiInfo.networkId != -1
        return if (hasNetwork) {
            // The SSID comes back wrapped in quotes, which are stripped here. The sentinel values
            // -1, -127 and Int.MAX_VALUE become null so callers can treat them as unknown.
            WifiConnection(
                ssid = displaySsid(wifiInfo.ssid.removePrefix("\"").removeSuffix("\"")),
                bssid = wifiInfo.bssid ?: "00:00:00:00:00:00", // Fallback when BSSID is null
                frequency = wifiInfo.frequency.takeIf { it != -1 },
                rssi = wifiInfo.rssi.takeIf { it != -127 && it != Int.MAX_VALUE },
                ipAddress = Ipv4Address(wifiInfo.ipAddress),
                linkSpeed = wifiInfo.linkSpeed.takeIf { it != -1 },
            )
        } else {
            null
        }
    }

    fun scanResultToNetwork(scanResult: ScanResult): WifiItem {
        val frequency = scanResult.frequency
        val band = WifiChannels.bandOf(frequency)
        return WifiItem(
            ssid = displaySsid(scanResult.SSID),
            bssid = scanResult.BSSID,
            frequency = frequency,
            rssi = scanResult.level,
            capabilities = scanResult.capabilities,
            channelWidth = scanResult.channelWidth,
            channels = formatChannels(
                band,
                frequency,
                scanResult.centerFreq0,
                scanResult.centerFreq1,
            ),
            vendorName = wifiVendors.lookupVendor(scanResult.BSSID),
            band = band,
            security = parseSecurity(scanResult.capabilities),
            distance = calculateDistance(scanResult.level, frequency),
        )
    }

    fun connectionToNetwork(wifiConnection: WifiConnection): WifiItem {
        val frequency = wifiConnection.frequency
        val band = frequency?.let { WifiChannels.bandOf(frequency) }
        // A connection has no center frequencies, so only the primary channel is shown. Channels
        // and distance stay null whenever the frequency, band or rssi is missing.
        val channels = frequency?.let { freq -> band?.let { formatChannels(band = it, frequency = freq) } }
        val distance = wifiConnection.rssi?.let { rssi ->
            frequency?.let { calculateDistance(rssi, frequency) }
        }
        val vendorName = wifiVendors.lookupVendor(wifiConnection.bssid)
        return WifiItem(
            ssid = wifiConnection.ssid,
            bssid = wifiConnection.bssid,
            frequency = wifiConnection.frequency,
            rssi = wifiConnection.rssi,
            channels = channels,
            vendorName = vendorName,
            band = band,
            connection = wifiConnection,
            distance = distance,
        )
    }

    fun mergeConnection(connection: WifiConnection?, items: List<WifiItem>): WifiItemsState {
        // Uses the first scanned item whose BSSID equals the connection's. This is null when there
        // is no connection or no match.
        val connectedInScanResults = connection?.let { conn ->
            items.firstOrNull { it.bssid == conn.bssid }
        }

        val connectedItem = when {
            connectedInScanResults != null && connection != null ->
                connectedInScanResults.copy(connection = connection)
            // Builds an item for the connected network when it does not appear in the scan
            // results.
            connection != null -> connectionToNetwork(connection)
            else -> null
        }

        val visibleItems = if (connectedInScanResults != null) {
            // Removes the matched item so the connected network does not appear both as
            // connectedItem and in the list.
            items.toMutableList().apply { remove(connectedInScanResults) }
        } else {
            items
        }

        return WifiItemsState(connectedItem = connectedItem, items = visibleItems)
    }
}
