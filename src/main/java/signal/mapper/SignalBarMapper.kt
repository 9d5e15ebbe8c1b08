package signal.mapper

import app.ads.SignalUnits
import cellstate.CellSignalStrength2
import signal.model.SignalBar
import signal.model.SignalBarUiModel

/**
 * Signal bars: the fill follows the value's place in its range, or the platform level (0..4) when
 * dBm levels are not used.
 */
object SignalBarMapper {
    fun cellSignalBar(cellSignalStrength: CellSignalStrength2, useDbmLevels: Boolean): SignalBar? {
        val data = cellSignalStrength.getSignalData()
        val value = data.value ?: return null
        val percent = if (useDbmLevels) rangePercent(value, data.valueRange) else data.level / 4f
        return SignalBarUiModel("$value dBm", percent)
    }

    fun valueBar(value: Int, valueRange: IntRange, signalUnits: SignalUnits, textOnly: Boolean): SignalBar =
        SignalBarUiModel("$value ${if (signalUnits == SignalUnits.DBM) "dBm" else "dB"}", if (textOnly) 0f else rangePercent(value, valueRange))

    private fun rangePercent(value: Int, range: IntRange): Float =
        ((value - range.first).toFloat() / (range.last - range.first).coerceAtLeast(1)).coerceIn(0f, 1f)
}
