package app.location3

import android.location.Location

/**
 * All location updates are wrapped in this class.
 */
sealed class LocationEvent {
    /**
     * Update carrying the latest location, if any
     */
    data class LocationUpdate(val location: Location?) : LocationEvent()

    /**
     * Update when the location service has changed its availability
     */
    data class AvailabilityUpdate(val isAvailable: Boolean) : LocationEvent()

}
