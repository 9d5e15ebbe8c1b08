/*
 * Wraps the platform LocationManager and the Google Play services fused location client behind
 * coroutine APIs. Each update stream is a callbackFlow, so every collection creates its own
 * listener, callback or receiver bound to that flow's ProducerScope, registers it, and unregisters
 * it in awaitClose when the collector cancels. The listener classes at the end push events with
 * non-suspending trySend, so a full or closed channel drops the event instead of blocking the
 * caller's thread. The one-shot queries switch to defaultDispatcher, await the Play services Task,
 * and turn any exception into null.
 */
package app.location3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.location.LocationListenerCompat
import app.location.LocationEvent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.Executor
import logging.Logger

/**
 * Wrapper class for both Android & GMS location data emitters.
 */
class LocationDataSource(
    private val context: Context,
    val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    val defaultExecutor: Executor,
    private val locationManager: LocationManager,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
){
    /**
     * Each collector gets one LocationUpdate per fix, plus AvailabilityUpdate(false) or
     * AvailabilityUpdate(true) when this provider is disabled or enabled.
     */
    fun getAndroidLocationUpdatesFlow(
        provider: String,
        minTimeIntervalMillis: Long,
        minDistanceMeters: Float
    ): Flow<LocationEvent> = callbackFlow {
        // The listener is bound to this producer scope, so its trySend calls reach only this
        // collector.
        val listener = AndroidLocationListener(this)
        Logger.debug("getAndroidLocationUpdatesFlow.register: provider=$provider, minTimeIntervalMillis=$minTimeIntervalMillis, minDistanceMeters=$minDistanceMeters")
        // Updates are requested from the main dispatcher
        withContext(mainDispatcher) {
            // This overload takes no Looper and delivers callbacks on the calling thread's Looper,
            // so it must run on a thread that has one; withContext returns to the collector's
            // context afterwards.
            locationManager.requestLocationUpdates(provider, minTimeIntervalMillis, minDistanceMeters, listener)
        }
        // This suspends until the collector cancels; removing the listener here pairs it with the
        // registration above, so the listener stops sending into a closed channel.
        awaitClose {
            Logger.debug("getAndroidLocationUpdatesFlow.unregister")
            locationManager.removeUpdates(listener)
        }
    }

    /**
     * withTimeout throws TimeoutCancellationException, which this catch also handles, so a timeout
     * gives null just like a failed task. For example, with timeoutMillis = 5000 and no fix within
     * 5 s, the result is null.
     */
    suspend fun getCurrentLocation(timeoutMillis: Long): Location? = withContext(defaultDispatcher) {
        try {
            withTimeout(timeoutMillis) {
                // 102: balanced power accuracy
                fusedLocationProviderClient.getCurrentLocation(102, null).await()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The result is null both when no cached fix exists and when the task fails.
     */
    suspend fun getLastLocation(): Location? = withContext(defaultDispatcher) {
        try {
            fusedLocationProviderClient.lastLocation.await()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Here null means the query failed, which differs from a returned object reporting that
     * location is unavailable.
     */
    suspend fun getLocationAvailability(): LocationAvailability? = withContext(defaultDispatcher) {
        try {
            fusedLocationProviderClient.locationAvailability.await()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Callbacks run on defaultExecutor, so events reach the channel from that executor's threads
     * rather than the collector's.
     */
    fun getGmsLocationUpdatesFlow(intervalMillis: Long): Flow<LocationEvent> = callbackFlow {
        val callback = GmsLocationCallback(this)
        fusedLocationProviderClient.getLocationAvailability()
        Logger.debug("getGmsLocationUpdatesFlow.register: intervalMillis=$intervalMillis")
        // 100: high accuracy
        val request = LocationRequest.Builder(100, intervalMillis).build()
        fusedLocationProviderClient.requestLocationUpdates(request, defaultExecutor, callback)
        awaitClose {
            Logger.debug("getGmsLocationUpdatesFlow.unregister")
            fusedLocationProviderClient.removeLocationUpdates(callback)
        }
    }

    /**
     * Emits one value per broadcast: true or false from the extra on Android R and later, and null
     * earlier, in which case collectors must call isLocationEnabled themselves.
     */
    fun getLocationModeChangedFlow(): Flow<Boolean?> = callbackFlow {
        val receiver = LocationModeReceiver(this)
        Logger.debug("getLocationModeChangedFlow.register")
        val filter = IntentFilter()
        filter.addAction("android.location.MODE_CHANGED")
        context.registerReceiver(receiver, filter)
        awaitClose {
            Logger.debug("getLocationModeChangedFlow.unregister")
            context.unregisterReceiver(receiver)
        }
    }

    /**
     * Checks the list of known providers, which can include a disabled one; isProviderEnabled
     * reports the enabled state.
     */
    fun hasGpsProvider(): Boolean {
        return locationManager.allProviders.contains("gps")
    }

    /**
     * Returns null when the location mode setting cannot be read.
     */
    fun isLocationEnabled(): Boolean? {
        // From P on, the manager answers directly, so this branch never returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled
        }
        return try {
            // Any nonzero mode counts as enabled, so 0 gives false and every other value gives
            // true.
            Settings.Secure.getInt(context.contentResolver, "location_mode") != 0
        } catch (e: Settings.SettingNotFoundException) {
            Logger.error(e)
            null
        }
    }

    fun isProviderEnabled(provider: String): Boolean {
        return locationManager.isProviderEnabled(provider)
    }
}
/**
 * Turns fused location callbacks into LocationEvents for a single collector of
 * getGmsLocationUpdatesFlow.
 */
class GmsLocationCallback internal constructor(private val emitter : ProducerScope<LocationEvent>) : LocationCallback() {
    override fun onLocationResult(locationResult : LocationResult) {
        // Only the newest fix of a result batch is forwarded, and it may be null, which
        // LocationUpdate accepts.
        val loc = locationResult.lastLocation
        Logger.debug("getGmsLocationUpdatesFlow.onLocationResult: location=$loc")
        this.emitter.trySend(LocationEvent.LocationUpdate(loc))
    }

    override fun onLocationAvailability(locationAvailability : LocationAvailability) {
        val isLocationAvailable = locationAvailability.isLocationAvailable
        Logger.debug("getGmsLocationUpdatesFlow.onLocationAvailability: isAvailable=$isLocationAvailable")
        this.emitter.trySend(LocationEvent.AvailabilityUpdate(isLocationAvailable))
    }
}
class LocationModeReceiver internal constructor(private val emitter : ProducerScope<Boolean?>) : BroadcastReceiver() {
    override fun onReceive(context : Context, intent : Intent) {
        // The extra is only available from Android R on
        val locationModeState: Boolean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A broadcast without the extra reads as false, not null.
            intent.getBooleanExtra("android.location.extra.LOCATION_ENABLED", false)
        } else {
            null
        }
        Logger.debug("getLocationModeChangedFlow.onReceive: isLocationEnabled=$locationModeState")
        this.emitter.trySend(locationModeState)
    }
}
/**
 * Turns platform provider callbacks into LocationEvents for a single collector of
 * getAndroidLocationUpdatesFlow; the other LocationListenerCompat callbacks keep their defaults.
 */
class AndroidLocationListener internal constructor(private val emitter : ProducerScope<LocationEvent>) : LocationListenerCompat {
    override fun onLocationChanged(
        location : Location
    ) {
        Logger.debug("getAndroidLocationUpdatesFlow.onLocationChanged: location=$location")
        this.emitter.trySend(LocationEvent.LocationUpdate(location))
    }

    override fun onProviderDisabled(provider : String) {
        Logger.debug("getAndroidLocationUpdatesFlow.onProviderDisabled")
        this.emitter.trySend(LocationEvent.AvailabilityUpdate(false))
    }

    override fun onProviderEnabled(provider : String) {
        Logger.debug("getAndroidLocationUpdatesFlow.onProviderEnabled")
        this.emitter.trySend(LocationEvent.AvailabilityUpdate(true))
    }
}
