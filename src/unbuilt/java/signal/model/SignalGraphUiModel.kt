package signal.model

import om.c_2

data class SignalGraphUiModel(
    val points: c_2,
    val signalStrengthRange: Range?,
    val maxPointsCount: Int,
) {
    /**
     * Both bounds are ints; signalStrengthRange is null when no range is given.
     */
    data class Range(val min: Int, val max: Int)
}
