/*
 * Gives location access gated on location permissions, and mirrors the repository's location state
 * into a StateFlow while started. fetchLocation and fetchLastLocation return null without querying
 * the data source when permissions are missing. observeScanning reports whether location services
 * are on, and rechecks on each mode change. start launches one collector in the application scope
 * that copies each location state into state. stop cancels that collector and resets state to
 * null. A second start or stop in a row does nothing.
 */
package activity.compose

import android.location.Location
import android.location.LocationManager
import app.ads.LocationRepository
import app.ads.LocationState
import app.location3.LocationDataSource
import app.permission.PermissionManager
import coroutines.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@Singleton
class GpsScanner @Inject constructor(
    @ApplicationScope private val scope: CoroutineScope,
    private val locationManager: LocationDataSource,
    private val permissionManager: PermissionManager,
    private val gpsScanningStateUseCase: LocationRepository,
) {
    /**
     * Null before start and after stop, since stop writes null back.
     */
    private val mutableState = MutableStateFlow<LocationState?>(null)
    private var scanJob: Job? = null
    /**
     * Guards start and stop so each only acts when the phase actually changes.
     */
    private var started = false

    val state: StateFlow<LocationState?> = mutableState.asStateFlow()

    suspend fun fetchLocation(
        timeout: Duration = 3.seconds
    ): Location? {
        val perms = PermissionManager.PermissionConstants.PermissionNameList.getLocationPermissions()
        if (permissionManager.hasPermissions(*perms)) {
            // The timeout is passed in milliseconds, so the default of 3 seconds becomes 3000.
            return locationManager.getCurrentLocation(timeout.inWholeMilliseconds)
        }
        return null
    }

    suspend fun fetchLastLocation(): Location? {
        val perms = PermissionManager.PermissionConstants.PermissionNameList.getLocationPermissions()
        if (permissionManager.hasPermissions(*perms)) {
            return locationManager.getLastLocation()
        }
        return null
    }

    fun isGpsEnabled(): Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    fun observeScanning(): Flow<Boolean> = flow {
        // Emits the current value first so collectors don't wait for a mode change; a null result
        // counts as false, and distinctUntilChanged drops repeated values.
        emit(locationManager.isLocationEnabled() == true)
        locationManager.getLocationModeChangedFlow().collect {
            emit(locationManager.isLocationEnabled() == true)
        }
    }.distinctUntilChanged()

    fun start() {
        if (started) return
        started = true
        // Cancels any earlier collector before launching a new one, so only one job writes to
        // state.
        scanJob?.cancel()
        scanJob = scope.launch {
            gpsScanningStateUseCase.observeLocationState().collectLatest { state ->
                mutableState.value = state
            }
        }
    }

    fun stop() {
        if (!started) return
        started = false
        scanJob?.cancel()
        scanJob = null
        mutableState.value = null
    }
}
