/*
 * Converts between Google Maps types and the app's geo types, and wires a MapView into AndroidX
 * lifecycle events and component callbacks. The lifecycle observer forwards each of the six
 * standard lifecycle events to the matching MapView method, while the component callbacks forward
 * only low-memory signals.
 */
package app.maps

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import geo.LatLng2
import geo.MapCoordinate

fun Bitmap.toBitmapDescriptor(): BitmapDescriptor {
    return BitmapDescriptorFactory.fromBitmap(this)
}

fun LatLng.toCoordinate(): LatLng2 = LatLng2(latitude, longitude)

fun LatLng2.toLatLng(): LatLng = LatLng(latitude, longitude)

/**
 * Builds a MapCoordinate from the bounds' southwest and northeast corners, each converted through
 * toCoordinate.
 */
fun LatLngBounds.toBounds(): MapCoordinate = MapCoordinate(
    southwest = this.southwest.toCoordinate(),
    northeast = this.northeast.toCoordinate()
)

fun MapView.createLifecycleObserver(): LifecycleEventObserver {
    return LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Passes a fresh Bundle, so the MapView starts with no saved instance state.
                onCreate(Bundle())
            }
            Lifecycle.Event.ON_START -> {
                onStart()
            }
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }
            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }
            else -> throw IllegalStateException()
        }
    }
}

fun MapView.createComponentCallbacks(): ComponentCallbacks {
    return object : ComponentCallbacks {
        /**
         * Configuration changes are ignored; only low memory reaches the MapView.
         */
        override fun onConfigurationChanged(config: Configuration) {}
        override fun onLowMemory() {
            // The qualified receiver targets the MapView; an unqualified onLowMemory() here would
            // call this callback's own method again.
            this@createComponentCallbacks.onLowMemory()
        }
    }
}
