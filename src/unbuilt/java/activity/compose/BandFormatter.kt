package activity.compose

import wifi.WifiInfo.Band

object BandFormatter {
    /**
     * Bands other than the four listed give null, not a label.
     */
    fun formatBand(band: Band): String? {
        return when (band) {
            Band.WIFI_BAND_24_GHZ -> "2.4"
            Band.WIFI_BAND_5_GHZ -> "5"
            Band.WIFI_BAND_6_GHZ -> "6"
            Band.WIFI_BAND_60_GHZ -> "60"
            else -> null
        }
    }
}
