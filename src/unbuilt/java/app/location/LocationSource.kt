/*
 * Turns the platform LocationManager, the Play Services fused client and location-mode broadcasts
 * into coroutine APIs. Each flow is cold: every collection registers its own listener, callback or
 * receiver. That object pushes events into the flow's channel with trySend, and awaitClose
 * unregisters it when collection ends. The one-shot suspend queries run on defaultDispatcher and
 * turn any thrown exception into null.
 */
package app.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.location.LocationListenerCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.Logger

/**
 * Wraps the platform and Play Services location APIs.
 */
class LocationSource(
	private val context: Context,
	val mainDispatcher: CoroutineDispatcher,
	private val defaultDispatcher: CoroutineDispatcher,
	val defaultExecutor: Executor,
	private val locationManager: LocationManager,
	private val fusedLocationProviderClient: FusedLocationProviderClient,
) {
	
	/**
	 * Returns location updates from the given location provider.
	 */
	fun getAndroidLocationUpdates(
		provider: String,
		minTimeIntervalMillis: Long,
		minDistanceMeters: Float,
	): Flow<LocationEvent> =
		channelFlow {
			// A new listener is made for each collection, so two collectors never share one
			// registration.
			val listener = AndroidLocationListener(this)
			Logger.debug("getAndroidLocationUpdatesFlow.register: provider=$provider, minTimeIntervalMillis=$minTimeIntervalMillis, minDistanceMeters=$minDistanceMeters")
			// This requestLocationUpdates overload takes no Looper and delivers callbacks on the
			// calling thread's Looper, so registration is moved onto mainDispatcher.
			withContext(mainDispatcher) {
				locationManager.requestLocationUpdates(
						provider,
						minTimeIntervalMillis,
						minDistanceMeters,
						listener,
				)
			}
			// Suspends until the collector cancels, and only then removes updates, so the listener
			// lives exactly as long as the collection.
			awaitClose {
				Logger.debug("getAndroidLocationUpdatesFlow.unregister")
				locationManager.removeUpdates(listener)
			}
		}
	
	/**
	 * One-shot current location request; null on timeout or failure.
	 */
	suspend fun getCurrentLocation(timeoutMillis: Long): Location? =
		withContext(defaultDispatcher) {
			try {
				// On expiry withTimeout throws TimeoutCancellationException, an Exception subtype,
				// so the catch below turns a timeout into null as well. For example, timeoutMillis
				// = 5000 with no fix after 5 s yields null.
				withTimeout(timeoutMillis) {
					fusedLocationProviderClient.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null).await()
				}
			} catch (ex: Exception) {
				null
			}
		}
	
	/**
	 * One-shot location update that should result in last location known to Google Play Services.
	 */
	suspend fun getLastLocation(): Location? =
		withContext(defaultDispatcher) {
			try {
				// Can also yield null without an exception when Play Services has no cached
				// location.
				fusedLocationProviderClient.lastLocation.await()
			} catch (ex: Exception) {
				null
			}
		}
	
	suspend fun getLocationAvailability(): LocationAvailability? =
		withContext(defaultDispatcher) {
			try {
				fusedLocationProviderClient.locationAvailability.await()
			} catch (ex: Exception) {
				null
			}
		}
	
	fun getGmsLocationUpdates(intervalMillis: Long): Flow<LocationEvent> =
		channelFlow {
			val callback = GmsLocationCallback(this)
			fusedLocationProviderClient.locationAvailability
			Logger.debug("getGmsLocationUpdatesFlow.register: intervalMillis=$intervalMillis")
			// Uses high-accuracy priority with intervalMillis as the requested interval; no
			// minimum distance is set.
			val request =
					LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMillis)
							.build()
			// Callbacks run on defaultExecutor, so GmsLocationCallback calls trySend from that
			// executor's threads.
			fusedLocationProviderClient.requestLocationUpdates(request, defaultExecutor, callback)
			awaitClose {
				Logger.debug("getGmsLocationUpdatesFlow.unregister")
				fusedLocationProviderClient.removeLocationUpdates(callback)
			}
		}
	
	fun getLocationModeChangedFlow(): Flow<Unit> =
		channelFlow {
			val receiver = LocationModeReceiver(this)
			Logger.debug("getLocationModeChangedFlow.register")
			val filter =
					IntentFilter().apply { addAction(LocationManager.MODE_CHANGED_ACTION) }
			// Each MODE_CHANGED_ACTION broadcast becomes one Unit emission; the intent's content
			// is ignored.
			context.registerReceiver(receiver, filter)
			awaitClose {
				Logger.debug("getLocationModeChangedFlow.unregister")
				context.unregisterReceiver(receiver)
			}
		}
	
	// True if the device offers a GPS provider at all.
	fun isGpsProviderEnabled(): Boolean {
		return locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
	}
	
	// Returns null if not determinable.
	fun isLocationEnabled(): Boolean? =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			locationManager.isLocationEnabled
		} else {
			try {
				// Any mode other than LOCATION_MODE_OFF counts as enabled, so
				// LOCATION_MODE_BATTERY_SAVING gives true.
				Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE) !=
						Settings.Secure.LOCATION_MODE_OFF
			} catch (ex: Settings.SettingNotFoundException) {
				Logger.error(ex)
				null
			}
		}
	
	fun isProviderEnabled(provider: String): Boolean {
		return locationManager.isProviderEnabled(provider)
	}
	
	private class GmsLocationCallback(private val producer: ProducerScope<LocationEvent>) : LocationCallback() {
		override fun onLocationAvailability(result: LocationAvailability) {
			Logger.debug("getGmsLocationUpdatesFlow.onLocationAvailability: isLocationAvailable=${result.isLocationAvailable}")
			// trySend never suspends; if the channel is full or closed, the event is dropped
			// because the result is ignored.
			producer.trySend(LocationEvent.AvailabilityUpdate(result.isLocationAvailable))
		}
		
		override fun onLocationResult(result: LocationResult) {
			// lastLocation is the newest location in the batch and may be null, in which case
			// nothing is emitted.
			val location = result.lastLocation
			if (location != null) {
				Logger.debug("getGmsLocationUpdatesFlow.onLocationResult: location=$location")
				producer.trySend(LocationEvent.LocationUpdate(location))
			}
		}
	}
	
	private class LocationModeReceiver(private val producer: ProducerScope<Unit>) : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			// The emission carries no data, so a collector learns only that the mode changed.
			producer.trySend(Unit)
		}
	}
	
	private class AndroidLocationListener(private val producer: ProducerScope<LocationEvent>) :
			LocationListenerCompat {
		
		/**
		 * Provider on/off changes are sent as AvailabilityUpdate, the same event type the Play
		 * Services callback uses.
		 */
		override fun onProviderDisabled(provider: String) {
			Logger.debug("getAndroidLocationUpdatesFlow.onProviderDisabled")
			producer.trySend(LocationEvent.AvailabilityUpdate(false))
		}
		
		override fun onProviderEnabled(provider: String) {
			Logger.debug("getAndroidLocationUpdatesFlow.onProviderEnabled")
			producer.trySend(LocationEvent.AvailabilityUpdate(true))
		}
		
		/**
		 * This path always sends a non-null location, even though LocationUpdate accepts null.
		 */
		override fun onLocationChanged(location: Location) {
			Logger.debug("getAndroidLocationUpdatesFlow.onLocationChanged: location=$location")
			producer.trySend(LocationEvent.LocationUpdate(location))
		}
	}
	
}
