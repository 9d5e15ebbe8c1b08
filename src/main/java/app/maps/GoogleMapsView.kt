/*
 * Shows one point and its accuracy circle on Google Maps through SinglePointMap with a
 * GoogleMapsViewHost. Map clicks are wired on the GoogleMap obtained asynchronously from the
 * engine's MapView. The map type is applied from onMapLoaded once the map has loaded.
 */
package app.maps

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.map3.SinglePointMap
import com.google.android.gms.maps.MapView
import geo.CameraTarget
import geo.LatLng2

/**
 * One point with its accuracy circle on Google Maps, over the built adapter (GoogleMapsComposables
 * needs maps-compose, which is not served).
 */
@Composable
fun GoogleMapsView(
    mapTypeIndex: Int,
    position: LatLng2?,
    radius: Int,
    markerIcon: Int,
    cameraState: CameraTarget?,
    modifier: Modifier = Modifier,
    onMapClick: (LatLng2) -> Unit,
    onCameraPositionChange: (LatLng2) -> Unit,
) {
    val context = LocalContext.current
    val host = remember { GoogleMapsViewHost(context) }
    // The click listener is set once, so it reads the newest onMapClick through this state.
    val mapClick by rememberUpdatedState(onMapClick)
    SinglePointMap(
        host, position, radius, markerIcon, cameraState, modifier, onCameraPositionChange,
        onViewAdded = { view ->
            (view as MapView).getMapAsync { map -> map.setOnMapClickListener { mapClick(LatLng2(it.latitude, it.longitude)) } }
        },
        onMapLoaded = { it.setMapType(mapTypeIndex) },
    )
}
