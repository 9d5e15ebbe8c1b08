/*
 * Publishes a thinned stream of device locations. While started, it collects the scanner's state
 * and skips any state that is not LocationState.Enabled. It passes a location to locationFlow only
 * when the filter judges it significant against the last published one. A flag turns repeated
 * start or stop calls into no-ops, and stop resets both the remembered location and the published
 * value to null.
 */
package app.lanremex

import android.location.Location
import activity.compose.GpsScanner
import app.ads.LocationState
import app.ads.LocationUpdateFilter
import coroutines.ApplicationScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationTracker @Inject constructor(
    @ApplicationScope private val defaultScope: CoroutineScope,
    private val locationRepository: GpsScanner,
    private val shouldSaveUpdatedLocationToLogUseCase: LocationUpdateFilter,
) {

    private var job: Job? = null
    private var isTracking = false
    private var lastLocation: Location? = null

    private val locationState = MutableStateFlow<Location?>(null)

    val locationFlow: StateFlow<Location?> = locationState.asStateFlow()

    fun start() {
        if (isTracking) {
            return
        }

        isTracking = true
        job?.cancel()
        job = defaultScope.launch {
            locationRepository.state.collect { state ->
                val location = (state as? LocationState.Enabled)?.location ?: return@collect
                if (shouldSaveUpdatedLocationToLogUseCase.isSignificantUpdate(lastLocation, location)) {
                    lastLocation = location
                    locationState.value = location
                }
            }
        }
    }

    fun stop() {
        if (!isTracking) {
            return
        }

        isTracking = false
        job?.cancel()
        job = null
        // With lastLocation cleared, the first fix after a restart is compared against null.
        lastLocation = null
        locationState.value = null
    }

}
