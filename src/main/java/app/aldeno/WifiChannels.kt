/*
 * Sorts a Wi-Fi frequency in MHz into a band using inclusive ranges. It then maps a band plus a
 * center frequency to a channel number by scanning that band's table. Channel numbers repeat
 * across bands, so the lookup needs the band to pick a table. For example, channel 1 exists in the
 * 2.4, 6 and 60 GHz tables. bandOf supplies that band from the frequency alone. The lookup reads
 * only the channel and center of each entry.
 */
package app.aldeno

object WifiChannels {

    /**
     * One table entry holds the channel number, the center frequency and the lower and upper edge.
     * Max minus min gives the width: 20 for 5 GHz channel 36 and 160 for channel 50.
     */
    private data class WifiChannel(
        val channel: Int,
        val center: Int,
        val min: Int,
        val max: Int
    )

    /**
     * bandOf returns UNSPECIFIED outside all four ranges, and frequencyToChannel answers it with
     * null.
     */
    enum class WifiBand {
        UNSPECIFIED,
        WIFI_BAND_24_GHZ,
        WIFI_BAND_5_GHZ,
        WIFI_BAND_6_GHZ,
        WIFI_BAND_60_GHZ
    }

    /**
     * IntRange includes both ends, so 2401 and 2495 both count as 2.4 GHz. The range spans from
     * channel 1's lower edge to channel 14's upper edge.
     */
    private val RANGE_24_GHZ = IntRange(2401, 2495)
    /**
     * Centers step by 5 MHz from 2412 for channels 1 to 13, while channel 14 sits apart at 2484.
     */
    private val CHANNELS_24_GHZ = arrayOf(
        WifiChannel(1, 2412, 2401, 2423),
        WifiChannel(2, 2417, 2406, 2428),
        WifiChannel(3, 2422, 2411, 2433),
        WifiChannel(4, 2427, 2416, 2438),
        WifiChannel(5, 2432, 2421, 2443),
        WifiChannel(6, 2437, 2426, 2448),
        WifiChannel(7, 2442, 2431, 2453),
        WifiChannel(8, 2447, 2436, 2458),
        WifiChannel(9, 2452, 2441, 2463),
        WifiChannel(10, 2457, 2446, 2468),
        WifiChannel(11, 2462, 2451, 2473),
        WifiChannel(12, 2467, 2456, 2478),
        WifiChannel(13, 2472, 2461, 2483),
        WifiChannel(14, 2484, 2473, 2495)
    )

    /**
     * Frequencies from 2496 to 5149 and from 5896 to 5944 fall in no range and map to UNSPECIFIED.
     */
    private val RANGE_5_GHZ = IntRange(5150, 5895)
    /**
     * Several centers lie outside RANGE_5_GHZ, such as 5035 for channel 7 and 5910 for channel
     * 182. bandOf never names this band for them, so they match only when the 5 GHz band is passed
     * in directly. Wide entries overlap narrow ones: channel 42 spans 5170 to 5250 and covers the
     * centers of 36 through 48.
     */
    private val CHANNELS_5_GHZ = arrayOf(
        WifiChannel(7, 5035, 5030, 5040),
        WifiChannel(8, 5040, 5030, 5050),
        WifiChannel(9, 5045, 5040, 5050),
        WifiChannel(11, 5055, 5050, 5060),
        WifiChannel(12, 5060, 5050, 5070),
        WifiChannel(16, 5080, 5070, 5090),
        WifiChannel(32, 5160, 5150, 5170),
        WifiChannel(34, 5170, 5150, 5190),
        WifiChannel(36, 5180, 5170, 5190),
        WifiChannel(38, 5190, 5170, 5210),
        WifiChannel(40, 5200, 5190, 5210),
        WifiChannel(42, 5210, 5170, 5250),
        WifiChannel(44, 5220, 5210, 5230),
        WifiChannel(46, 5230, 5210, 5250),
        WifiChannel(48, 5240, 5230, 5250),
        WifiChannel(50, 5250, 5170, 5330),
        WifiChannel(52, 5260, 5250, 5270),
        WifiChannel(54, 5270, 5250, 5290),
        WifiChannel(56, 5280, 5270, 5290),
        WifiChannel(58, 5290, 5250, 5330),
        WifiChannel(60, 5300, 5290, 5310),
        WifiChannel(62, 5310, 5290, 5330),
        WifiChannel(64, 5320, 5310, 5330),
        WifiChannel(68, 5340, 5330, 5350),
        WifiChannel(96, 5480, 5470, 5490),
        WifiChannel(100, 5500, 5490, 5510),
        WifiChannel(102, 5510, 5490, 5530),
        WifiChannel(104, 5520, 5510, 5530),
        WifiChannel(106, 5530, 5490, 5570),
        WifiChannel(108, 5540, 5530, 5550),
        WifiChannel(110, 5550, 5530, 5570),
        WifiChannel(112, 5560, 5550, 5570),
        WifiChannel(114, 5570, 5490, 5650),
        WifiChannel(116, 5580, 5570, 5590),
        WifiChannel(118, 5590, 5570, 5610),
        WifiChannel(120, 5600, 5590, 5610),
        WifiChannel(122, 5610, 5570, 5650),
        WifiChannel(124, 5620, 5610, 5630),
        WifiChannel(126, 5630, 5610, 5650),
        WifiChannel(128, 5640, 5630, 5650),
        WifiChannel(132, 5660, 5650, 5670),
        WifiChannel(134, 5670, 5650, 5690),
        WifiChannel(136, 5680, 5670, 5690),
        WifiChannel(138, 5690, 5650, 5730),
        WifiChannel(140, 5700, 5690, 5710),
        WifiChannel(142, 5710, 5690, 5730),
        WifiChannel(144, 5720, 5710, 5730),
        WifiChannel(149, 5745, 5735, 5755),
        WifiChannel(151, 5755, 5735, 5775),
        WifiChannel(153, 5765, 5755, 5775),
        WifiChannel(155, 5775, 5735, 5815),
        WifiChannel(157, 5785, 5775, 5795),
        WifiChannel(159, 5795, 5775, 5815),
        WifiChannel(161, 5805, 5795, 5815),
        WifiChannel(163, 5815, 5735, 5895),
        WifiChannel(165, 5825, 5815, 5835),
        WifiChannel(167, 5835, 5815, 5855),
        WifiChannel(169, 5845, 5835, 5855),
        WifiChannel(171, 5855, 5815, 5895),
        WifiChannel(173, 5865, 5855, 5875),
        WifiChannel(175, 5875, 5855, 5895),
        WifiChannel(177, 5885, 5875, 5895),
        WifiChannel(182, 5910, 5905, 5915),
        WifiChannel(183, 5915, 5905, 5925),
        WifiChannel(184, 5920, 5915, 5925),
        WifiChannel(187, 5935, 5930, 5940),
        WifiChannel(188, 5940, 5930, 5950),
        WifiChannel(189, 5945, 5940, 5950),
        WifiChannel(192, 5960, 5950, 5970),
        WifiChannel(196, 5980, 5970, 5990)
    )

    /**
     * This range starts above the end of the 5 GHz range, so the two never overlap. A 5 GHz table
     * center such as 5960 falls here instead. The 6 GHz table has no entry with that center, so
     * the lookup returns null.
     */
    private val RANGE_6_GHZ = IntRange(5945, 7125)
    /**
     * Channels are 1 plus a multiple of 4, and each center is 5950 plus 5 times the channel
     * number, so 37 gives 6135 and 233 gives 7115.
     */
    private val CHANNELS_6_GHZ = arrayOf(
        WifiChannel(1, 5955, 5945, 5965),
        WifiChannel(5, 5975, 5965, 5985),
        WifiChannel(9, 5995, 5985, 6005),
        WifiChannel(13, 6015, 6005, 6025),
        WifiChannel(17, 6035, 6025, 6045),
        WifiChannel(21, 6055, 6045, 6065),
        WifiChannel(25, 6075, 6065, 6085),
        WifiChannel(29, 6095, 6085, 6105),
        WifiChannel(33, 6115, 6105, 6125),
        WifiChannel(37, 6135, 6125, 6145),
        WifiChannel(41, 6155, 6145, 6165),
        WifiChannel(45, 6175, 6165, 6185),
        WifiChannel(49, 6195, 6185, 6205),
        WifiChannel(53, 6215, 6205, 6225),
        WifiChannel(57, 6235, 6225, 6245),
        WifiChannel(61, 6255, 6245, 6265),
        WifiChannel(65, 6275, 6265, 6285),
        WifiChannel(69, 6295, 6285, 6305),
        WifiChannel(73, 6315, 6305, 6325),
        WifiChannel(77, 6335, 6325, 6345),
        WifiChannel(81, 6355, 6345, 6365),
        WifiChannel(85, 6375, 6365, 6385),
        WifiChannel(89, 6395, 6385, 6405),
        WifiChannel(93, 6415, 6405, 6425),
        WifiChannel(97, 6435, 6425, 6445),
        WifiChannel(101, 6455, 6445, 6465),
        WifiChannel(105, 6475, 6465, 6485),
        WifiChannel(109, 6495, 6485, 6505),
        WifiChannel(113, 6515, 6505, 6525),
        WifiChannel(117, 6535, 6525, 6545),
        WifiChannel(121, 6555, 6545, 6565),
        WifiChannel(125, 6575, 6565, 6585),
        WifiChannel(129, 6595, 6585, 6605),
        WifiChannel(133, 6615, 6605, 6625),
        WifiChannel(137, 6635, 6625, 6645),
        WifiChannel(141, 6655, 6645, 6665),
        WifiChannel(145, 6675, 6665, 6685),
        WifiChannel(149, 6695, 6685, 6705),
        WifiChannel(153, 6715, 6705, 6725),
        WifiChannel(157, 6735, 6725, 6745),
        WifiChannel(161, 6755, 6745, 6765),
        WifiChannel(165, 6775, 6765, 6785),
        WifiChannel(169, 6795, 6785, 6805),
        WifiChannel(173, 6815, 6805, 6825),
        WifiChannel(177, 6835, 6825, 6845),
        WifiChannel(181, 6855, 6845, 6865),
        WifiChannel(185, 6875, 6865, 6885),
        WifiChannel(189, 6895, 6885, 6905),
        WifiChannel(193, 6915, 6905, 6925),
        WifiChannel(197, 6935, 6925, 6945),
        WifiChannel(201, 6955, 6945, 6965),
        WifiChannel(205, 6975, 6965, 6985),
        WifiChannel(209, 6995, 6985, 7005),
        WifiChannel(213, 7015, 7005, 7025),
        WifiChannel(217, 7035, 7025, 7045),
        WifiChannel(221, 7055, 7045, 7065),
        WifiChannel(225, 7075, 7065, 7085),
        WifiChannel(229, 7095, 7085, 7105),
        WifiChannel(233, 7115, 7105, 7125)
    )

    /**
     * Spans from channel 1's lower edge at 57240 to channel 6's upper edge at 70200.
     */
    private val RANGE_60_GHZ = IntRange(57240, 70200)
    /**
     * Bonded channels reuse centers: 60480 belongs to channels 2 and 17, and 61560 to channels 10
     * and 25. The lookup takes the first match in array order, so such a center resolves to the
     * earlier entry, here 2 and 10.
     */
    private val CHANNELS_60_GHZ = arrayOf(
        WifiChannel(1, 58320, 57240, 59400),
        WifiChannel(2, 60480, 59400, 61560),
        WifiChannel(3, 62640, 61560, 63720),
        WifiChannel(4, 64800, 63720, 65880),
        WifiChannel(5, 66960, 65880, 68040),
        WifiChannel(6, 69120, 68040, 70200),
        WifiChannel(9, 59400, 57240, 61560),
        WifiChannel(10, 61560, 59400, 63720),
        WifiChannel(11, 63720, 61560, 65880),
        WifiChannel(12, 65880, 63720, 68040),
        WifiChannel(13, 68040, 65880, 70200),
        WifiChannel(17, 60480, 57240, 63720),
        WifiChannel(18, 62640, 59400, 65880),
        WifiChannel(19, 64800, 61560, 68040),
        WifiChannel(20, 66960, 63720, 70200),
        WifiChannel(25, 61560, 57240, 65880),
        WifiChannel(26, 63720, 59400, 68040),
        WifiChannel(27, 65880, 61560, 70200)
    )

    /**
     * Ranges are tested in the order 2.4, 5, 6 and 60 GHz, and since none overlap, the order
     * changes no result. For example, 5180 gives the 5 GHz band and 5955 the 6 GHz band.
     */
    fun bandOf(frequency: Int): WifiBand {
        return when {
            RANGE_24_GHZ.contains(frequency) -> WifiBand.WIFI_BAND_24_GHZ
            RANGE_5_GHZ.contains(frequency) -> WifiBand.WIFI_BAND_5_GHZ
            RANGE_6_GHZ.contains(frequency) -> WifiBand.WIFI_BAND_6_GHZ
            RANGE_60_GHZ.contains(frequency) -> WifiBand.WIFI_BAND_60_GHZ
            else -> WifiBand.UNSPECIFIED
        }
    }

    /**
     * Only an exact center match counts. A frequency inside an entry's span but off its center,
     * such as 2415, returns null. For 2437 with the 2.4 GHz band, the scan stops at channel 6.
     */
    fun frequencyToChannel(band: WifiBand, frequency: Int): Int? {
        // The else branch can only be UNSPECIFIED, which selects no table, so the method falls
        // through to return null.
        val channels = when(band) {
            WifiBand.WIFI_BAND_24_GHZ -> CHANNELS_24_GHZ
            WifiBand.WIFI_BAND_5_GHZ -> CHANNELS_5_GHZ
            WifiBand.WIFI_BAND_6_GHZ -> CHANNELS_6_GHZ
            WifiBand.WIFI_BAND_60_GHZ -> CHANNELS_60_GHZ
            else -> null
        }

        if (channels != null) {
            return channels.firstOrNull {
                it.center == frequency
            }?.channel
        }

        return null
    }
}
