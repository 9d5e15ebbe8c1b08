/*
 * Decides whether a new location fix is worth acting on compared with the last saved fix, using
 * three thresholds read from the settings store on every call. A fix passes when enough time has
 * passed or it moved far enough, and only if its accuracy radius is within the limit.
 */
package app.ads

import android.location.Location
import app.quadano.SettingsStore
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LocationUpdateFilter @Inject constructor(private val prefFlow: SettingsStore) {

    private val maxAccuracy: Int get() = prefFlow.settingsPublicAl.value
    private val minDistance: Int get() = prefFlow.settingsPublicAk.value
    private val minTimeSeconds: Int get() = prefFlow.settingsPublicAj.value

    /** Returns true if [newLocation] should trigger an update over [savedLocation]. */
    fun isSignificantUpdate(savedLocation: Location?, newLocation: Location): Boolean {
        // With no saved fix, elapsed time is the fix's full realtime and distance is
        // Float.MAX_VALUE, so only accuracy can reject it.
        val elapsedNanos = newLocation.elapsedRealtimeNanos - (savedLocation?.elapsedRealtimeNanos ?: 0L)
        val thresholdNanos = TimeUnit.SECONDS.toNanos(minTimeSeconds.toLong())
        val timePassed = elapsedNanos >= thresholdNanos
        val distanceMoved = savedLocation?.distanceTo(newLocation) ?: Float.MAX_VALUE
        val movedEnough = distanceMoved >= minDistance
        val accurateEnough = newLocation.accuracy <= maxAccuracy
        return (timePassed || movedEnough) && accurateEnough
    }
}
