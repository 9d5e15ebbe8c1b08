/*
 * Turns the scan setting, the location permission and the source preferences into a single stream
 * of LocationState. observeLocationState checks the scan switch and the permission, then either
 * emits Disabled or hands off to buildLocationFlow. buildLocationFlow picks the Android GPS source
 * or the Play services source, reads the interval settings, and folds raw location and
 * availability events into Enabled states. flatMapLatest at both levels cancels the running update
 * stream whenever an input changes, so only one source is active per collector.
 */
package app.ads

import android.location.Location
import android.location.LocationManager
import app.location.LocationEvent as LocationUpdate
import app.location3.LocationDataSource
import app.quadano.SettingsStore
import app.permission.PermissionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationRepository @Inject constructor(
    private val prefFlow: SettingsStore,
    private val locationManagerWrapper: LocationDataSource,
    private val permissionManager: PermissionManager
) {

    /**
     * The source and the update interval in seconds are paired into an untyped array and cast back
     * below; a null interval throws at the !! conversion.
     */
    private fun buildLocationFlow(): Flow<LocationState> {
        return combine(
            prefFlow.settingsPublicAi,
            prefFlow.settingsPublicAm
        ) { source, intervalInSeconds ->
            arrayOf(source, TimeUnit.SECONDS.toMillis(intervalInSeconds!!))
        }.flatMapLatest { settings ->
            var blockSource = settings[0] as LocationSource
            val blockInterval = settings[1] as Long
            // Fall back to Google Play services when the Android source cannot be used
            if (blockSource == LocationSource.ANDROID && !locationManagerWrapper.hasGpsProvider()) {
                blockSource = LocationSource.GMS
            }

            // Starts from the provider's current availability, which is read once each time a
            // source is selected; later AvailabilityUpdate events overwrite it.
            var locationAvailable = false
            val locationUpdates: Flow<LocationUpdate> = when (blockSource) {
                LocationSource.ANDROID -> {
                    // settingsPublicAn is passed as the minimum-distance argument, so a change to
                    // it restarts GPS updates with the same time interval.
                    val updates = prefFlow.settingsPublicAn.flatMapLatest { locationInterval ->
                        locationManagerWrapper.getAndroidLocationUpdatesFlow(
                            LocationManager.GPS_PROVIDER,
                            blockInterval,
                            locationInterval.toFloat(),
                        )
                    }
                    locationAvailable = locationManagerWrapper.isProviderEnabled(
                        LocationManager.GPS_PROVIDER
                    )
                    updates
                }

                LocationSource.GMS -> {
                    val updates = locationManagerWrapper.getGmsLocationUpdatesFlow(blockInterval)
                    locationAvailable =
                        locationManagerWrapper.getLocationAvailability()?.isLocationAvailable == true
                    updates
                }
            }

            // locationFix and locationAvailable belong to this inner flow, so a change of source
            // or interval resets the last fix to null.
            var locationFix: Location? = null

            // Keep the last fix and availability, emitting the combined state on every update
            locationUpdates.map { locationUpdate ->
                when (locationUpdate) {
                    is LocationUpdate.LocationUpdate -> {
                        locationFix = locationUpdate.location
                        LocationState.Enabled(blockSource, locationAvailable, locationFix)
                    }

                    is LocationUpdate.AvailabilityUpdate -> {
                        locationAvailable = locationUpdate.isAvailable
                        LocationState.Enabled(blockSource, locationAvailable, locationFix)
                    }
                }
            }.onStart {
                // Emits right away with no fix, so collectors learn the source and availability
                // before the first update arrives.
                emit(LocationState.Enabled(blockSource, locationAvailable, null))
            }
        }
    }

    fun observeLocationState(): Flow<LocationState> {
        // Arrays compare by identity, so distinctUntilChanged uses contentEquals to drop repeats
        // of the same enabled/granted pair and avoid restarting the location flow.
        return combine(
            prefFlow.settingsPublicAo,
            permissionManager.state
        ) { isScanEnabled, permissionState ->
            arrayOf(isScanEnabled, permissionState.locationGranted)
        }.distinctUntilChanged { old, new -> old.contentEquals(new) }.flatMapLatest { settings ->
            val enabled = settings[0]
            val locationGranted = settings[1]
            // Both the scan switch and the permission must be true; otherwise a single Disabled
            // state records which one was off.
            if (enabled && locationGranted) {
                buildLocationFlow()
            } else {
                flowOf(LocationState.Disabled(enabled, locationGranted))
            }
        }
    }

    /**
     * Reads the current permission snapshot synchronously, apart from the flows above.
     */
    fun hasLocationPermission(): Boolean = permissionManager.state.value.locationGranted

    /**
     * Delegates to the data source without checking the permission or the scan setting.
     */
    suspend fun getLastLocation(): Location? = locationManagerWrapper.getLastLocation()
}
