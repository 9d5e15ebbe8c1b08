/*
 * Maps a Wi-Fi band enum value to its frequency label in gigahertz, such as "2.4" or "60", and
 * returns null for any band not listed.
 */
package activity.compose

import app.aldeno.WifiChannels.WifiBand

object BandFormatter {
    fun formatBand(band: WifiBand): String? {
        return when (band) {
            WifiBand.WIFI_BAND_24_GHZ -> "2.4"
            WifiBand.WIFI_BAND_5_GHZ -> "5"
            WifiBand.WIFI_BAND_6_GHZ -> "6"
            WifiBand.WIFI_BAND_60_GHZ -> "60"
            else -> null
        }
    }
}
