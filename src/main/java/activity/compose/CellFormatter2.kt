package activity.compose

/**
 * Formats a cell id by its type code (1 LTE, 2 WCDMA, 3 GSM, 4 CDMA, 6 NR): LTE as eNodeB and
 * sector, NR as gNodeB id and the rest when the presentation asks for it, GSM, WCDMA and CDMA as
 * the id and the sector digit at the chosen position; other ids as they are.
 */
object CellFormatter2 {
    fun formatValue(config: CidPresentationConfig, value: Long, type: Int): String {
        val parts = when {
            type == 1 && config.showLteENodeBAndSector -> (value shr 8) to (value and 0xff)
            type == 6 && config.showNrGNodeBIdAndCi -> {
                val ciBits = 36 - config.nrGNodeBIdBitLength
                (value shr ciBits) to (value and ((1L shl ciBits) - 1))
            }
            // The sector is the last decimal digit (0000x) or the fifth from the end (x0000).
            type == 2 || type == 3 -> sectorDigit(value, 10, if (config.gsmWcdmaCidSectorPosition == 0) 0 else 4)
            // The sector is the last hex digit (000x) or the third from the end (0x00).
            type == 4 -> sectorDigit(value, 16, if (config.cdmaCidSectorPosition == 0) 0 else 2)
            else -> return value.toString()
        }
        return when (config.cidDivider) {
            CidDivider.Default -> "${parts.first}-${parts.second}"
            CidDivider.Parentheses -> "${parts.first}(${parts.second})"
            CidDivider.Dot -> "${parts.first}.${parts.second}"
            CidDivider.Comma -> "${parts.first},${parts.second}"
        }
    }

    private fun sectorDigit(value: Long, radix: Long, position: Int): Pair<Long, Long> {
        var below = 1L
        repeat(position) { below *= radix }
        return (value / (below * radix) * below + value % below) to (value / below % radix)
    }
}
