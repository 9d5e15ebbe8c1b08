/*
 * Stores each combined location in the view model's combinedLocationState, and when none arrives,
 * stores the repository's last known device location converted to LatLng2, or null if there is
 * none.
 */
package app.map

import app.ads.locationToLatLng
import logging.Logger
import geo.LatLng2

internal class CombinedLocationCollector(
    private val viewModel: MapViewModel,
) : suspend (LatLng2?) -> Unit {

    override suspend fun invoke(combinedLocation: LatLng2?) {
        Logger.debug("init: combinedLocation=$combinedLocation")
        val state = viewModel.combinedLocationState
        if (combinedLocation != null) {
            state.value = combinedLocation
            // Returning here keeps a real combined value from being replaced by the fallback.
            return
        }
        // No combined location: fall back to the last known device location
        val location = viewModel.locationRepository.getLastLocation()
        state.value = location?.locationToLatLng()
    }
}
