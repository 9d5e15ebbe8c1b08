package activity.compose

import android.location.Location
import android.location.LocationManager
import app.ads.Banner
import app.ads.GpsScanningStateUseCase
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
import location.LocationManagerWrapper
import permission.PermissionManager
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Mirrors the banner from GpsScanningStateUseCase into a StateFlow while started, and gates
 * location reads on the permission list.
 */
class GpsScanner(
    private val scope: CoroutineScope,
    private val locationManager: LocationManagerWrapper,
    private val permissionManager: PermissionManager,
    private val gpsScanningStateUseCase: GpsScanningStateUseCase,
) {
    /**
     * Null means "no banner"; stop() resets it to null so collectors don't keep a stale banner
     * after scanning ends.
     */
    private val mutableState = MutableStateFlow<Banner?>(null)
    private var scanJob: Job? = null
    /**
     * Makes start() and stop() idempotent: repeated calls are no-ops until the opposite call flips
     * this flag.
     */
    private var started = false

    val state: StateFlow<Banner?> = mutableState.asStateFlow()

    suspend fun fetchLocation(
        timeout: Duration = 3.seconds
    ): Location? {
        // Every name in PermissionNameList must be granted; otherwise null is returned without
        // touching the location manager.
        val perms = PermissionManager.Permissions.PermissionNameList.names()
        if (permissionManager.hasPermissions(*perms)) {
            // The timeout is passed through unchanged; with the default, the request is bounded by
            // 3 seconds.
            return locationManager.requestLocation(timeout)
        }
        return null
    }

    suspend fun fetchLastLocation(): Location? {
        val perms = PermissionManager.Permissions.PermissionNameList.names()
        if (permissionManager.hasPermissions(*perms)) {
            return locationManager.getLastLocation()
        }
        return null
    }

    /**
     * Checks the GPS provider only, unlike observeScanning(), which uses the wrapper's own
     * isEnabled().
     */
    fun isGpsEnabled(): Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * Emits the current state first so collectors get a value without waiting for a change event.
     */
    fun observeScanning(): Flow<Boolean> = flow {
        emit(locationManager.isEnabled() == true)
        locationManager.observeEnabled().collect {
            // Re-reads the state instead of using the event payload; null counts as false through
            // the == true comparison.
            emit(locationManager.isEnabled() == true)
        }
    }.distinctUntilChanged()

    fun start() {
        if (started) return
        started = true
        // Cancels any job left from earlier so only one collector writes mutableState.
        scanJob?.cancel()
        scanJob = scope.launch {
            // collectLatest drops an older emission's handling when a newer banner arrives.
            gpsScanningStateUseCase.observe().collectLatest { state ->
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
