/*
 * Wraps SignalBarMapper results in SignalUiModel values for the cell field rows. cellSignalGraphic
 * returns null whenever SignalBarMapper returns null. valueSignal returns null only for a null
 * value.
 */
package app.ui

import app.ads.SignalUnits
import app.cell.ui.SignalUiModel
import app.cell.ui2.CellUiSettings
import cellstate.CellSignalStrength2
import signal.mapper.SignalBarMapper

object SignalStrengthMapper {
    fun cellSignalGraphic(
        cellSignalStrength: CellSignalStrength2,
        uiSettings: CellUiSettings,
    ): SignalUiModel.DbmSignalUiModel? {
        val dbmSignal = SignalBarMapper.cellSignalBar(
            cellSignalStrength, uiSettings.useDbmLevels
        )
        return dbmSignal?.let { SignalUiModel.DbmSignalUiModel(it) }
    }

    fun valueSignal(
        value: Int?,
        valueRange: IntRange,
        signalUnits: SignalUnits,
        uiSettings: CellUiSettings,
    ): SignalUiModel? {
        value ?: return null
        val dbmSignal = SignalBarMapper.valueBar(
            value,
            valueRange,
            signalUnits,
            !uiSettings.showAsColumnLayout,
        )

        // In column layout the full dBm model is kept; otherwise only its text is kept as a
        // TextSignal. That text is then shown as a plain value instead of a graphic, and the flag
        // passed to valueBar follows the same layout setting.
        return if (uiSettings.showAsColumnLayout) {
            SignalUiModel.DbmSignalUiModel(dbmSignal)
        } else {
            SignalUiModel.TextSignal(dbmSignal.text)
        }
    }
}
