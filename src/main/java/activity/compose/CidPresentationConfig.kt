/*
 * Holds the display options that the cell formatters take. Every field has a default, so an empty
 * constructor gives a complete configuration.
 */
package activity.compose

import app.quadano.PciDisplayFormat

data class CidPresentationConfig(
    val cidDivider: CidDivider = CidDivider.Default,
    val cdmaCidSectorPosition: Int = 0,
    val gsmWcdmaCidSectorPosition: Int = 0,
    val showLteENodeBAndSector: Boolean = true,
    val showNrGNodeBIdAndCi: Boolean = false,
    val nrGNodeBIdBitLength: Int = 22,
    val pciDisplayFormat: PciDisplayFormat = PciDisplayFormat.PCI
)
