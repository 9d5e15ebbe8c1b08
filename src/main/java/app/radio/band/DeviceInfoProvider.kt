/*
 * Each public method maps a channel number to a display label by looking it up in a table of
 * BandRange rows and returns null when no row contains the channel. GSM returns the bare band
 * name, LTE and WCDMA go through label, which formats the band as "B" plus its number and name,
 * and NR is delegated to BandTable. The tables are fixed instance fields read only by these
 * lookups.
 */
package app.radio.band

/**
 * Names the band of a channel number: downlink EARFCN (3GPP TS 36.101), UARFCN (TS 25.101) and
 * ARFCN (TS 45.005) ranges, with the NR part in BandTable.
 */
class DeviceInfoProvider {
    fun gsmBand(arfcn: Int, mcc: String?): String? {
        // DCS 1800 and PCS 1900 share ARFCNs 512-810; PCS is used in North America (MCC 3xx).
        if (arfcn in 512..810 && mcc?.startsWith("3") == true) return "PCS 1900"
        // A null MCC counts as outside North America; then the first matching row wins, so ARFCN
        // 600 gives "DCS 1800" and ARFCN 1000 gives "GSM 900" from the extended range.
        return gsmBands.firstOrNull { it.containsChannel(arfcn) }?.name
    }

    /**
     * For example, EARFCN 6300 with no reported bands falls in 6150 to 6449 and yields "B20: 800
     * DD".
     */
    fun lteBand(earfcn: Int, bands: List<Int>?) = label("B", lteBands, earfcn, bands)

    /**
     * BandTable's empty label means no band and is returned as null, the same as the other
     * methods.
     */
    fun nrBand(nrArfcn: Int, bands: List<Int>?): String? =
        BandTable.INSTANCE.bandLabel(nrArfcn, bands).takeIf { it.isNotEmpty() }

    /**
     * No band list is passed, so among overlapping rows the first wins: UARFCN 4400 lies in both
     * band 5 and band 6 and gives "B5: 850".
     */
    fun wcdmaBand(uarfcn: Int) = label("B", wcdmaBands, uarfcn, null)

    // A band the cell reports wins among overlapping ranges; otherwise the first range in table order.
    private fun label(prefix: String, table: List<BandRange>, channel: Int, bands: List<Int>?): String? {
        val matches = table.filter { it.containsChannel(channel) }
        // With a null band list the comparison is never true, so the first matching row is used.
        val band = matches.firstOrNull { bands?.contains(it.bandId) == true } ?: matches.firstOrNull()
        return band?.let { "$prefix${it.bandId}: ${it.name}" }
    }

    /**
     * GSM 900 has two rows because its ARFCNs form two separate ranges.
     */
    private val gsmBands = listOf(
        BandRange(900, "GSM 900", 0, 124),
        BandRange(900, "GSM 900", 955, 1023),
        BandRange(850, "GSM 850", 128, 251),
        BandRange(450, "GSM 450", 259, 293),
        BandRange(480, "GSM 480", 306, 340),
        BandRange(750, "GSM 750", 438, 511),
        BandRange(1800, "DCS 1800", 512, 885),
    )

    /**
     * Channels that fall in gaps between these rows, such as 2650 to 2749, give null.
     */
    private val lteBands = listOf(
        BandRange(1, "2100", 0, 599),
        BandRange(2, "1900 PCS", 600, 1199),
        BandRange(3, "1800", 1200, 1949),
        BandRange(4, "AWS-1", 1950, 2399),
        BandRange(5, "850", 2400, 2649),
        BandRange(7, "2600", 2750, 3449),
        BandRange(8, "900", 3450, 3799),
        BandRange(11, "1500 Lower", 4750, 4949),
        BandRange(12, "700 a", 5010, 5179),
        BandRange(13, "700 c", 5180, 5279),
        BandRange(14, "700 PS", 5280, 5379),
        BandRange(17, "700 b", 5730, 5849),
        BandRange(18, "800 Lower", 5850, 5999),
        BandRange(19, "800 Upper", 6000, 6149),
        BandRange(20, "800 DD", 6150, 6449),
        BandRange(21, "1500 Upper", 6450, 6599),
        BandRange(24, "1600 L", 7700, 8039),
        BandRange(25, "1900+", 8040, 8689),
        BandRange(26, "850+", 8690, 9039),
        BandRange(28, "700 APT", 9210, 9659),
        BandRange(29, "700 d", 9660, 9769),
        BandRange(30, "2300 WCS", 9770, 9869),
        BandRange(31, "450", 9870, 9919),
        BandRange(32, "1500 L-band", 9920, 10359),
        BandRange(33, "TD 1900", 36000, 36199),
        BandRange(34, "TD 2000", 36200, 36349),
        BandRange(38, "TD 2600", 37750, 38249),
        BandRange(39, "TD 1900+", 38250, 38649),
        BandRange(40, "TD 2300", 38650, 39649),
        BandRange(41, "TD 2500", 39650, 41589),
        BandRange(42, "TD 3500", 41590, 43589),
        BandRange(43, "TD 3700", 43590, 45589),
        BandRange(46, "TD Unlicensed", 46790, 54539),
        BandRange(48, "TD 3600", 55240, 56739),
        BandRange(66, "AWS-3", 66436, 67335),
        BandRange(71, "600", 68586, 68935),
    )

    /**
     * The rows are not in channel order and bands 5 and 6 overlap, so this order decides the
     * label.
     */
    private val wcdmaBands = listOf(
        BandRange(1, "2100", 10562, 10838),
        BandRange(2, "1900 PCS", 9662, 9938),
        BandRange(3, "1800", 1162, 1513),
        BandRange(4, "AWS", 1537, 1738),
        BandRange(5, "850", 4357, 4458),
        BandRange(6, "800", 4387, 4413),
        BandRange(8, "900", 2937, 3088),
        BandRange(19, "800", 712, 763),
    )
}
