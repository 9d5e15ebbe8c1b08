package format

import app.ads.ChannelUtils
import app.quadano.UnitsOfMeasurement

/**
 * The text shown for a cell's position source: the CLF address wins; a geolocation address carries
 * its accuracy in the chosen unit.
 */
object CellFormatter {
    fun formatAddress(primaryAddress: String?, secondaryAddress: String?): String? =
        primaryAddress ?: secondaryAddress

    fun formatLocation(
        primaryAddress: String?,
        secondaryAccuracy: Int,
        secondaryAddress: String?,
        unitsOfMeasurement: UnitsOfMeasurement,
    ): String? = primaryAddress ?: secondaryAddress?.let { address ->
        if (secondaryAccuracy > 0) {
            "$address ±${ChannelUtils.distanceFromMeters(unitsOfMeasurement, secondaryAccuracy.toFloat())} ${unitsOfMeasurement.abbreviation}"
        } else {
            address
        }
    }
}
