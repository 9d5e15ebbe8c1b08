/*
 * Turns an Android Location into a LocationItem of display strings, converting distances and speed
 * into the chosen units through ChannelUtils.
 */
package app.location2

import android.location.Location
import app.ads.ChannelUtils
import app.quadano.UnitsOfMeasurement
import java.text.DateFormat

object LocationFormatter {
    /**
     * A single date-time format in the default locale and time zone, reused for every fix time.
     */
    private val dateFormat = DateFormat.getDateTimeInstance()

    fun createItem(location: Location, unitsOfMeasurement: UnitsOfMeasurement): LocationItem {
        // A missing or zero accuracy is shown as 0 followed by the distance unit.
        val accuracy = String.format(
            "%d (%s)",
            if (location.hasAccuracy() && location.accuracy > 0) {
                ChannelUtils.toDistance(unitsOfMeasurement, location.accuracy)
            } else {
                0
            },
            unitsOfMeasurement.distanceUnit()
        )

        val altitude = String.format(
            "%d (%s)",
            if (location.hasAltitude()) {
                ChannelUtils.toDistance(unitsOfMeasurement, location.altitude.toFloat())
            } else {
                0
            },
            unitsOfMeasurement.distanceUnit()
        )

        val bearing = String.format(
            "%.1f°",
            if (location.hasBearing() && location.bearing > 0) {
                location.bearing
            } else {
                0f
            }
        )

        val speed = String.format(
            "%.2f (%s)",
            if (location.hasSpeed() && location.speed > 0) {
                ChannelUtils.toSpeed(unitsOfMeasurement, location.speed)
            } else {
                0f
            },
            unitsOfMeasurement.speedUnit()
        )

        return LocationItem(
            latitude = String.format("%.5f", location.latitude),
            longitude = String.format("%.5f", location.longitude),
            fixTime = dateFormat.format(location.time),
            accuracy = accuracy,
            altitude = altitude,
            bearing = bearing,
            speed = speed
        )
    }
}
