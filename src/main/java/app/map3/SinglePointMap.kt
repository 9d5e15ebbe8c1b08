/*
 * Shows one marker and its accuracy circle on a map that a ViewHost provides, driven by Compose
 * effects. The host's view is placed in a FrameLayout and attached to the lifecycle. Once loadMap
 * returns, the controller is stored in state, and that triggers the marker and camera effects. Any
 * change to the position, radius or icon removes the old marker and circle before drawing new
 * ones, so at most one of each is on the map.
 */
package app.map3

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.compose.LocalLifecycleOwner
import geo.CameraTarget
import geo.LatLng2
import geo.MarkerAnchor

/**
 * Colours passed to addCircle for the accuracy circle's fill and stroke.
 */
private val ACCURACY_FILL = Color.parseColor("#663478F5")
private val ACCURACY_STROKE = Color.parseColor("#1a3478F5")

/**
 * One marker with its accuracy circle on the map of [host], the map view of the edit-cell and
 * cell-lookup screens. [onViewAdded] gets the engine's own view, for what the engine contract
 * does not carry (map clicks with their position).
 */
@Composable
internal fun SinglePointMap(
    host: ViewHost,
    position: LatLng2?,
    radius: Int,
    markerIcon: Int,
    cameraState: CameraTarget?,
    modifier: Modifier,
    onCameraPositionChange: (LatLng2) -> Unit,
    onViewAdded: (View) -> Unit,
    onMapLoaded: (MapController) -> Unit = {},
) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Camera changes go to whichever callback was passed in the latest composition, without
    // reloading the map when only the lambda changes.
    val cameraChanged by rememberUpdatedState(onCameraPositionChange)
    // Reset to null when the host changes, so no marker is drawn on a new host until its own map
    // has loaded.
    var map by remember(host) { mutableStateOf<MapController?>(null) }

    AndroidView(
        factory = { ctx ->
            FrameLayout(ctx).also { container ->
                host.addToContainer(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // The child at index 0 is the view addToContainer put into the empty container,
                // handed over so callers can add engine-specific listeners.
                onViewAdded(container.getChildAt(0))
            }
        },
        modifier = modifier,
    )

    // A new host or lifecycle detaches the old pairing before the new one is attached.
    DisposableEffect(host, lifecycle) {
        host.attach(lifecycle)
        onDispose { host.detach(lifecycle) }
    }

    // Runs once per host; the controller is stored only after the listeners are set and
    // onMapLoaded has run.
    LaunchedEffect(host) {
        val loaded = host.loadMap()
        // Only the camera reports back; the marker is not clickable.
        loaded.setMarkerListeners(ResourceIds.layoutId, { cameraChanged(loaded.cameraPosition) }, { false }, {}, {})
        onMapLoaded(loaded)
        map = loaded
    }

    val loaded = map
    DisposableEffect(loaded, position, radius, markerIcon) {
        // Before the map loads, or with no position, nothing is drawn and disposing has nothing to
        // undo.
        if (loaded == null || position == null) return@DisposableEffect onDispose {}
        // Anchor (0.5, 1) puts the bottom centre of the icon on the position.
        val marker = loaded.addMarker(
            position, null, null, { ContextCompat.getDrawable(context, markerIcon)!!.toBitmap() },
            MarkerAnchor(0.5f, 1f), null, null, null, null,
        )
        // A radius of 0 shows the marker alone.
        val circle = if (radius != 0) loaded.addCircle(position, radius.toDouble(), ACCURACY_STROKE, 2f, ACCURACY_FILL, null) else null
        loaded.invalidate()
        // Runs before the effect restarts with a new position, radius or icon, so the previous
        // marker and circle are removed before new ones are added.
        onDispose {
            loaded.removeMarker(marker)
            circle?.let(loaded::removeCircle)
        }
    }

    // Re-centres whenever cameraState changes, and also once when the map first loads with a
    // target already set.
    LaunchedEffect(loaded, cameraState) {
        if (loaded != null && cameraState != null) {
            loaded.setCameraCenter(cameraState.center, cameraState.animate)
        }
    }
}
