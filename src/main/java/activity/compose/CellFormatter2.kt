package activity.compose

/**
 * Formats a cell id by its type code (1 LTE, 6 NR): LTE as eNodeB and sector, NR as gNodeB id
 * and the rest when the presentation asks for it; other ids as they are.
 */
object CellFormatter2 {
    fun formatValue(config: CidPresentationConfig, value: Long, type: Int): String {
        val parts = when {
            type == 1 && config.showLteENodeBAndSector -> (value shr 8) to (value and 0xff)
            type == 6 && config.showNrGNodeBIdAndCi -> {
                val ciBits = 36 - config.nrGNodeBIdBitLength
                (value shr ciBits) to (value and ((1L shl ciBits) - 1))
            }
            else -> return value.toString()
        }
        return when (config.cidDivider) {
            CidDivider.Default -> "${parts.first}-${parts.second}"
            CidDivider.Parentheses -> "${parts.first}(${parts.second})"
            CidDivider.Dot -> "${parts.first}.${parts.second}"
            CidDivider.Comma -> "${parts.first},${parts.second}"
        }
    }
}
