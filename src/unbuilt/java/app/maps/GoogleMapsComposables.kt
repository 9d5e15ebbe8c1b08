/*
 * Renders a Compose Google map with an optional marker, and an optional circle around it, at a
 * given position. The map type comes from an index, clicks and settled camera targets are reported
 * as LatLng2, and a CameraTarget drives the camera. That target first sets the initial camera
 * position, then moves or animates the camera each time it changes.
 */
package app.maps

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import app.map3.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import ye.CameraTarget
import ye.LatLng2

@Composable
fun GoogleMapsView(
    mapTypeIndex: Int,
    position: LatLng2?,
    radius: Int,
    markerHue: Int,
    cameraState: CameraTarget?,
    modifier: Modifier = Modifier,
    onMapClick: (LatLng2) -> Unit,
    onCameraPositionChange: (LatLng2) -> Unit
) {
    // The initializer runs only when the state is first created; a null cameraState leaves the
    // default camera position.
    val cameraPositionState = rememberCameraPositionState {
        cameraState.initCameraPosition(this)
    }

    // Keyed on mapTypeIndex, so a new index rebuilds the properties; an index outside
    // MapType.entries throws.
    val mapProperties by remember(mapTypeIndex) {
        mutableStateOf(
            MapProperties(
                mapType = MapType.entries[mapTypeIndex]
            )
        )
    }

    // Unkeyed, so these settings stay fixed for the lifetime of the composition.
    val mapUiSettings by remember {
        mutableStateOf(
            MapUiSettings(
                mapToolbarEnabled = false,
                zoomControlsEnabled = true
            )
        )
    }

    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = mapProperties,
        uiSettings = mapUiSettings,
        onMapClick = {
            onMapClick(it.toCoordinate())
        },
    ) {
        position?.let {
            val anyPosition = it.toLatLng()
            // The remembered state is overwritten on every recomposition, so the marker follows
            // position.
            val markerState = rememberMarkerState().apply {
                this.position = anyPosition
            }
            Marker(
                state = markerState,
                icon = BitmapDescriptorFactory.defaultMarker(markerHue.toFloat())
            )
            // A radius of 0 shows the marker without a circle; otherwise the circle's radius is in
            // meters.
            if (radius != 0) {
                Circle(
                    center = anyPosition,
                    radius = radius.toDouble()
                )
            }
        }
    }

    // Restarts whenever cameraState changes by equality; null skips the update.
    LaunchedEffect(cameraState) {
        cameraState?.updateCameraPosition(cameraPositionState)
    }

    // Reports the camera target once the camera has stopped moving.
    LaunchedEffect(cameraPositionState.position.target, cameraPositionState.isMoving) {
        // Because isMoving is a key, the end of a pan restarts this effect with isMoving false,
        // giving one report of the final target.
        if (!cameraPositionState.isMoving) {
            val target = cameraPositionState.position.target
            onCameraPositionChange(target.toCoordinate())
        }
    }
}

private fun CameraTarget?.initCameraPosition(cameraPositionState: CameraPositionState) {
    this?.let {
        val target = it.center.toLatLng()
        // The initial zoom is fixed at 15 regardless of the target.
        val zoom = 15f
        val position = CameraPosition.fromLatLngZoom(target, zoom)
        cameraPositionState.position = position
    }
}

private suspend fun CameraTarget.updateCameraPosition(
    cameraPositionState: CameraPositionState
) {
    val target = this.center.toLatLng()
    val zoom = 15f
    // Animating also sets zoom 15, but moving keeps the current zoom, so from zoom 10 animate=true
    // ends at 15 while animate=false stays at 10.
    if (this.animate) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, zoom)
        cameraPositionState.animate(cameraUpdate)
    } else {
        val cameraUpdate = CameraUpdateFactory.newLatLng(target)
        cameraPositionState.move(cameraUpdate)
    }
}
