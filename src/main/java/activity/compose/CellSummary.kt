package activity.compose

import app.radio.band.DeviceInfoProvider

object CellSummary {
    /**
     * The network type of a stored cell (1 LTE, 2 WCDMA, 3 GSM, 4 CDMA, 5 TD-SCDMA, 6 NR) with its
     * channel and band, e.g. "LTE 1300 (B3: 1800)"; a channel of -1 or less is left out.
     */
    fun summarize(bandHelper: DeviceInfoProvider, networkType: Int, channel: Int, mcc: String, bands: List<Int>?): String? {
        val name = when (networkType) {
            1 -> "LTE"
            2 -> "WCDMA"
            3 -> "GSM"
            4 -> "CDMA"
            5 -> "TD-SCDMA"
            6 -> "NR"
            else -> return null
        }
        if (channel < 0) return name
        val band = when (networkType) {
            1 -> bandHelper.lteBand(channel, bands)
            2 -> bandHelper.wcdmaBand(channel)
            3 -> bandHelper.gsmBand(channel, mcc)
            6 -> bandHelper.nrBand(channel, bands)
            else -> null
        }
        return if (band != null) "$name $channel ($band)" else "$name $channel"
    }
}
