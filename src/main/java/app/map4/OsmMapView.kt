/*
 * Places one osmdroid MapView behind the ViewHost interface. Callers add it to or remove it from a
 * container, get an OsmMapAdapter through the ready listener, and link its resume and pause to a
 * Lifecycle. attach keeps the observer it registers so that detach can remove that same observer.
 */
package app.map4

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.map3.MapReadyListener
import app.map3.ViewHost
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.MapView

class OsmMapView(
  private val context: Context
) : ViewHost {

  /**
   * This is the observer from the most recent attach. It is null until then, so a detach before
   * any attach does nothing.
   */
  private var lifecycleObserver: LifecycleEventObserver? = null

  /**
   * The view is created once, with the default tile source. Every container and every adapter
   * shares this single view.
   */
  private val mapView = MapView(context).apply {
    setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE)
  }

  override fun removeFromContainer(container: ViewGroup) {
    container.removeView(mapView)
  }

  override fun addToContainer(container: ViewGroup, params: ViewGroup.LayoutParams) {
    container.addView(mapView, params)
  }

  /**
   * The listener is called right away, synchronously, with a new OsmMapAdapter wrapping this same
   * map view; nothing waits for the map to become ready.
   */
  override fun setOnMapReadyListener(listener: MapReadyListener) {
    listener.onMapReady(OsmMapAdapter(context, mapView))
  }

  override fun attach(lifecycle: Lifecycle) {
    val observer = mapView.createLifecycleObserver()
    lifecycle.addObserver(observer)
    lifecycleObserver = observer
  }

  override fun detach(lifecycle: Lifecycle) {
    lifecycleObserver?.let { lifecycle.removeObserver(it) }
  }
}
