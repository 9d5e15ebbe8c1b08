/*
 * Abstracts a map view that can be bound to a lifecycle and placed in a view group. It also offers
 * a suspending way to wait for its MapController. loadMap resumes its coroutine from the ready
 * listener, and resuming twice throws, so the listener may fire only once per call.
 */
package app.map3

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

interface ViewHost {
    fun attach(lifecycle: Lifecycle)
    fun detach(lifecycle: Lifecycle)
    fun addToContainer(container: ViewGroup, params: ViewGroup.LayoutParams)
    fun removeFromContainer(container: ViewGroup)

    // Suspends until the map reports that it is ready
    suspend fun loadMap(): MapController = suspendCoroutine { continuation ->
        setOnMapReadyListener { map -> continuation.resume(map) }
    }

    fun setOnMapReadyListener(listener: MapReadyListener)
}
