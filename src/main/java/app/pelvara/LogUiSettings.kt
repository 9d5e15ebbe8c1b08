/*
 * Bundles the display choices used for log rows: presentation config, operator and date
 * visibility, units.
 */
package app.pelvara

import activity.compose.CidPresentationConfig
import app.quadano.UnitsOfMeasurement

data class LogUiSettings(
    val config: CidPresentationConfig,
    val showOperator: Boolean,
    val showDate: Boolean,
    val unitsOfMeasurement: UnitsOfMeasurement,
)
