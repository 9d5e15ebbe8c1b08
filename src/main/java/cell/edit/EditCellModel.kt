/*
 * Holds one cell's identifiers and the user's location text, and turns that text into numbers.
 * Latitude, longitude or accuracy text that can't be parsed falls back to zero, so none of the
 * getters throw. The E6 and LatLng2 forms are built from the plain getters.
 */
package cell.edit

import app.ads.ChannelUtils
import app.quadano.UnitsOfMeasurement
import geo.LatLng2

data class EditCellModel(
    val mcc: String,
    val mnc: String,
    val lac: Int,
    val cid: Long,
    val info: String,
    val latitude: String,
    val longitude: String,
    val accuracy: String,
) {

    fun getLatitude(): Double {
        return latitude.toDoubleOrNull() ?: 0.0
    }

    // Latitude in millionths of a degree.
    fun getLatitudeE6(): Int {
        // The cast truncates toward zero, so 1.5 gives 1500000.
        return (getLatitude() * 1E6).toInt()
    }

    fun getLongitude(): Double {
        return longitude.toDoubleOrNull() ?: 0.0
    }

    // Longitude in millionths of a degree.
    fun getLongitudeE6(): Int {
        return (getLongitude() * 1E6).toInt()
    }

    fun getLatLng(): LatLng2 {
        return LatLng2(getLatitude(), getLongitude())
    }

    fun formatAccuracy(unitsOfMeasurement: UnitsOfMeasurement): Int {
        // Decimal text such as "12.5" is not an Int, so it becomes 0 before conversion.
        val value = accuracy.toIntOrNull() ?: 0
        return ChannelUtils.distanceToMeters(unitsOfMeasurement, value.toFloat())
    }
}
