package app.ui.mappers

import app.radio.SignalHistory
import kotlinx.collections.immutable.toImmutableList
import signal.model.SignalGraphPointUiModel
import signal.model.SignalGraphUiModel

/**
 * Turns a rolling signal history into the graph model, oldest point first.
 */
object SignalBarConfigMapper {
    // SignalHistory keeps at most 61 readings.
    private const val MAX_POINTS = 61

    fun toSignalBarConfig(history: SignalHistory): SignalGraphUiModel = SignalGraphUiModel(
        points = history.items.map { SignalGraphPointUiModel(it.value) }.toImmutableList(),
        signalStrengthRange = history.range?.let { SignalGraphUiModel.Range(it.first, it.last) },
        maxPointsCount = MAX_POINTS,
    )
}
