package wifi

import android.net.wifi.WifiManager

/**
 * Wi-Fi RSSI levels on the scale WifiManager.calculateSignalLevel counts them.
 */
object WifiSignalLevels {
    val signalSpan = -100..-55

    /**
     * The lower bound of each level above the lowest, in dBm.
     */
    fun levelRanges(numLevels: Int): IntArray = IntArray(numLevels - 1) { i ->
        signalSpan.first + (signalSpan.last - signalSpan.first) * (i + 1) / (numLevels - 1)
    }

    @Suppress("DEPRECATION")
    fun levelLabel(rssi: Int, numLevels: Int): Int = WifiManager.calculateSignalLevel(rssi, numLevels)
}
