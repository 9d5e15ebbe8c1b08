/*
 * Describes a signal graph: its points, a point-count cap, and an optional integer strength range.
 */
package signal.model

import kotlinx.collections.immutable.ImmutableList

data class SignalGraphUiModel(
    val points: ImmutableList<SignalGraphPointUiModel>,
    val signalStrengthRange: Range?,
    val maxPointsCount: Int,
) {
    data class Range(val min: Int, val max: Int)
}
