/*
 * Defines the two kinds of event that the location update flows emit.
 */
package app.location

import android.location.Location

sealed class LocationEvent {
  data class LocationUpdate(val location: Location?) : LocationEvent()
  data class AvailabilityUpdate(val isAvailable: Boolean) : LocationEvent()
}
