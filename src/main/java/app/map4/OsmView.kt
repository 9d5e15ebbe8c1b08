/*
 * Shows one point and its accuracy circle on osmdroid by passing an OsmMapView host to
 * SinglePointMap. Map clicks come from a MapEventsOverlay added to the engine's MapView once it is
 * in the container. The camera position is reported through onCameraPositionChange.
 */
package app.map4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.map3.SinglePointMap
import geo.CameraTarget
import geo.LatLng2
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay

/**
 * The osmdroid twin of GoogleMapsView: one point, its accuracy circle, map clicks and the camera
 * position once it stops.
 */
@Composable
fun OsmView(
    position: LatLng2?,
    radius: Int,
    markerIcon: Int,
    cameraState: CameraTarget?,
    modifier: Modifier = Modifier,
    onMapClick: (LatLng2) -> Unit,
    onCameraPositionChange: (LatLng2) -> Unit,
) {
    val context = LocalContext.current
    // Created once per composition, so recomposing keeps the same map view and its loaded state.
    val host = remember { OsmMapView(context) }
    // The overlay is added only once, so it reads the newest onMapClick through this state rather
    // than the lambda from the first composition.
    val mapClick by rememberUpdatedState(onMapClick)
    SinglePointMap(host, position, radius, markerIcon, cameraState, modifier, onCameraPositionChange, onViewAdded = { view ->
        (view as MapView).overlays.add(
            MapEventsOverlay(object : MapEventsReceiver {
                override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
                    mapClick(LatLng2(p.latitude, p.longitude))
                    // Returning true consumes the single tap; long presses return false and are
                    // left to other overlays.
                    return true
                }

                override fun longPressHelper(p: GeoPoint): Boolean = false
            }),
        )
    })
}
