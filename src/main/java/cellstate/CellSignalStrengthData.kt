package cellstate


/**
 * My version of CellSignalStrengthData
 *
 * @property value current signal strength value
 * @property valueRange possible signal strength range
 * @property level signal level
 * @property valueLevelThresholds value thresholds of the signal levels
 */
class CellSignalStrengthData(
    val value: Int?,
    val valueRange: IntRange,
    val level: Int,
    val valueLevelThresholds: List<Int?>,
) {
    /**
     * Value equality over all four properties, so two instances with the same readings compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellSignalStrengthData) return false

        if (value != other.value) return false
        if (valueRange != other.valueRange) return false
        if (level != other.level) return false
        // List equality is element by element and in order, so the same thresholds in another
        // order are not equal.
        if (valueLevelThresholds != other.valueLevelThresholds) return false

        return true
    }

    /**
     * A null value hashes as 0, matching equals, where two null values count as equal.
     */
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + valueRange.hashCode()
        result = 31 * result + level
        result = 31 * result + valueLevelThresholds.hashCode()
        return result
    }

    override fun toString(): String =
        "CellSignalStrengthData(" +
                "value=$value, " +
                "valueRange=$valueRange, " +
                "level=$level, " +
                "valueLevelThresholds=$valueLevelThresholds)"
}
