package app.map4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.geo.BoundingBox
import app.geo.GeoPoint
import app.location.Coordinates
import app.mapmodel.LatLng2
import app.mapmodel.MapCoordinate
import org.osmdroid.views.MapView

/**
 * Only resume and pause are forwarded, so the map view pauses and resumes with the host lifecycle;
 * every other event is ignored.
 */
fun MapView.createLifecycleObserver(): LifecycleEventObserver =
  LifecycleEventObserver { _, event ->
    when (event) {
      Lifecycle.Event.ON_RESUME -> onResume()
      Lifecycle.Event.ON_PAUSE -> onPause()
      else -> Unit
    }
  }

fun GeoPoint.toLatLng() = LatLng2(latitude, longitude)

fun Coordinates.toLatLng() = LatLng2(latitude, longitude)

fun BoundingBox.toGeoBounds() =
  MapCoordinate(
    northeast = LatLng2(latitude = north, longitude = west),
    southwest = LatLng2(latitude = south, longitude = east),
  )

fun LatLng2.toGeoPoint() = GeoPoint(latitude, longitude)
