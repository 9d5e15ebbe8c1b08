/*
 * Converts between osmdroid's point and bounding-box types and the app's LatLng2 and MapCoordinate
 * types. It also builds an observer that passes a Lifecycle's resume and pause on to a MapView.
 */
package app.map4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.location.Geolocation
import geo.LatLng2
import geo.MapCoordinate
import org.osmdroid.api.IGeoPoint
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

/**
 * Only ON_RESUME and ON_PAUSE reach the map view. Every other lifecycle event is ignored.
 */
fun MapView.createLifecycleObserver(): LifecycleEventObserver =
  LifecycleEventObserver { _, event ->
    when (event) {
      Lifecycle.Event.ON_RESUME -> onResume()
      Lifecycle.Event.ON_PAUSE -> onPause()
      else -> Unit
    }
  }

fun IGeoPoint.toLatLng() = LatLng2(latitude, longitude)

fun Geolocation.toLatLng() = LatLng2(latitude, longitude)

/**
 * The north and east edges form the northeast corner, and the south and west edges form the
 * southwest corner.
 */
fun BoundingBox.toGeoBounds() =
  MapCoordinate(
    northeast = LatLng2(latitude = latNorth, longitude = lonEast),
    southwest = LatLng2(latitude = latSouth, longitude = lonWest),
  )

fun toLatLonPoint(point: LatLng2) = GeoPoint(point.latitude, point.longitude)
