/*
 * Groups the display options for the cell UI into one immutable value: signal units, TA conversion
 * and layout switches.
 */
package app.cell.ui2

import activity.compose.CidPresentationConfig
import app.quadano.UnitsOfMeasurement

data class CellUiSettings(
    val config: CidPresentationConfig,
    val useDbmLevels: Boolean,
    val lteTaConversion: Int,
    val unitsOfMeasurement: UnitsOfMeasurement,
    val showSignalGraph: Boolean,
    val showAsColumnLayout: Boolean,
    val showNeighboringCells: Boolean,
    val showInfo: Boolean,
)
