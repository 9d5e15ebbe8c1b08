/*
 * Owns a MapView built from the given context and lets callers place it in a container, receive a
 * GoogleMapAdapter once the map is ready, and bind the view to a Lifecycle. attach stores the
 * observer and component callbacks it registers so that detach can remove exactly those.
 */
package app.maps

import android.content.ComponentCallbacks
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.maps.MapView
import app.map3.MapReadyListener
import app.map3.ViewHost

class GoogleMapsViewHost(private val context: Context) : ViewHost {

    /**
     * Both stay null until attach runs, so detach before attach does nothing.
     */
    private var lifecycleObserver: LifecycleEventObserver? = null
    private var componentCallbacks: ComponentCallbacks? = null

    private val mapView = MapView(context)

    override fun removeFromContainer(container: ViewGroup) {
        container.removeView(mapView)
    }

    override fun addToContainer(container: ViewGroup, params: ViewGroup.LayoutParams) {
        container.addView(mapView, params)
    }

    override fun setOnMapReadyListener(callback: MapReadyListener) {
        mapView.getMapAsync {
            // The adapter receives both the view and the loaded GoogleMap.
            callback.onMapReady(GoogleMapAdapter(mapView, it))
        }
    }

    override fun attach(lifecycle: Lifecycle) {
        val observer = mapView.createLifecycleObserver()
        // A lifecycle that is already past CREATED replays the missed events to the new observer,
        // so the MapView catches up to the current state.
        lifecycle.addObserver(observer)
        lifecycleObserver = observer
        val componentCallbacks: ComponentCallbacks = mapView.createComponentCallbacks()
        context.registerComponentCallbacks(componentCallbacks)
        // Calling attach again overwrites these references, so detach only removes the latest
        // pair.
        this.componentCallbacks = componentCallbacks
    }

    override fun detach(lifecycle: Lifecycle) {
        lifecycleObserver?.let(lifecycle::removeObserver)
        // The fields are not cleared, so a repeated detach repeats both removals.
        componentCallbacks?.let(context::unregisterComponentCallbacks)
    }

}
