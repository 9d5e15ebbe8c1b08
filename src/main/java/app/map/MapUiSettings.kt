/*
 * Bundles the map's presentation config, sector-combining flag, lteTaConversion value and
 * measurement units into one value compared field by field.
 */
package app.map

import activity.compose.CidPresentationConfig
import app.quadano.UnitsOfMeasurement

data class MapUiSettings(
    val config: CidPresentationConfig,
    val isCombineBySectorEnabled: Boolean,
    val lteTaConversion: Int,
    val unitsOfMeasurement: UnitsOfMeasurement
)
