package of

// -- Signal Strength
data class CellSignalStrengthData(
    val value: Int?,
    val valueRange: IntRange,
    val level: Int,
    val valueLevelThresholds: List<Int>
)
