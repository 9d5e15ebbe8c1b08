package app.map4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import eo.d_2
import eo.e_2
import eo.k_2
import geo.BitmapDescriptor
import geo.LatLng2
import geo.MapCoordinate
import kotlinx.coroutines.flow.MutableStateFlow
import app.map3.Circle
import app.map3.MapController
import app.map3.MapEventListener
import app.map3.Marker
import app.map3.MarkerClickListener
import app.map3.MarkerDragListener
import app.map3.MarkerFilter
import app.map3.Polyline
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView

/**
 * Bridges the MapController interface onto an osmdroid MapView. Shapes and markers are created as
 * overlays and only appear once added to mapView.overlays.
 */
class OsmMapAdapter(private val context: Context, private val mapView: MapView)  : MapController {

    companion object {
        const val DEFAULT_SPACING = 8
    }

    /*
     * Map
     */

    override fun addCircle(
        center: LatLng2,
        radius: Double,
        strokeColor: Int,
        strokeWidth: Float?,
        fillColor: Int?,
        zIndex: Float?
    ): Circle {
        // The circle is drawn as a polygon whose points come from the center and radius, with the
        // same radius units that setCenterAndRadius takes.
        val polygon = k_2(mapView).apply {
            val points = k_2.Z(toLatLonPoint(center), radius)
            V(points)

            O().color = strokeColor
            if (strokeWidth != null) O().strokeWidth = strokeWidth
            if (fillColor != null) N().color = fillColor

            // The click handler always returns false, so a tap on the shape is not consumed and
            // reaches the overlays beneath it.
            a0 { _, _, _ -> false }
        }
        mapView.overlays.add(polygon)
        return OsmCircle(polygon)
    }

    override fun addMarker(
        position: LatLng2,
        title: String?,
        snippet: String?,
        bitmap: ((() -> Bitmap?)?),
        bitmapDescriptor: BitmapDescriptor?,
        opacity: Float?,
        draggableAnchor: Float?,
        draggable: Boolean?,
        ref: Any?,
    ): MarkerWrapper {
        // Every marker gets its own touch handler on the info window view, and that handler
        // consumes all touch events.
        val marker = e_2(mapView).apply {
            val infoWindow = mapView.repository.c()
            (infoWindow.f()).setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // The click callback is reported before the window is acted on, and only on
                    // ACTION_UP, so a single tap fires it once.
                    onReleaseAction()
                    infoWindow.a()
                }
                return@setOnTouchListener true
            }
            R(infoWindow)
            T(toLatLonPoint(position))
            if (title != null) F(title)
            if (snippet != null) E(snippet)
            // The bitmap supplier is only invoked when it is given, and its result is wrapped with
            // the context's resources so density scaling applies.
            if (bitmap != null) Q(BitmapDrawable(context.resources, bitmap()))
            if (bitmapDescriptor != null) N(bitmapDescriptor.anchorU, bitmapDescriptor.anchorV)
            if (opacity != null) U(opacity)
            if (draggable != null) P(draggable)
            // When draggableAnchor is given, the marker gets a handler that always returns false,
            // so dragListener, the selection callback and the camera recentring are all skipped.
            if (draggableAnchor == null) S(dragListener) else S(e_2.a_2 { _, _ -> false })
            D(ref)
        }
        mapView.overlays.add(marker)
        return MarkerWrapper(marker)
    }

    override fun addPolyline(
        points: List<LatLng2>,
        color: Int?,
        width: Float?,
        fillColor: Int?
    ): PolygonWrapper {
        // A polyline reuses the same polygon overlay type as circles, with only the stroke and
        // fill set from the non-null arguments.
        val polygon = k_2(mapView).apply {
            V(points.map { toLatLonPoint(it) })
            if (color != null) O().color = color
            if (width != null) O().strokeWidth = width
            if (fillColor != null) N().color = fillColor
            a0 { _, _, _ -> false }
        }
        mapView.overlays.add(polygon)
        return PolygonWrapper(polygon)
    }

    override fun getCameraPosition(): LatLng2 = toGeoPointFromTn(mapView.mapCenter)

    override fun getUiSettings(): MapCoordinate {
        val latLngBounds = mapView.projection.i()
        return toGeoBounds(latLngBounds)
    }

    override fun setMarkerListeners(
        mapType: Int,
        cameraIdleListener: MapEventListener,
        markerClickListener: MarkerFilter,
        infoWindowClickListener: MarkerClickListener,
        infoWindowCloseListener: MarkerDragListener
    ) {
        // Listeners are stored before the map listener and overlay are attached, so events raised
        // during setup already find them.
        this.cameraIdleListener = cameraIdleListener
        this.markerClickListener = markerClickListener
        this.infoWindowClickListener = infoWindowClickListener
        this.infoWindowCloseListener = infoWindowCloseListener

        mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        // Zoom is clamped at 3.0 minimum, and the built-in zoom buttons are hidden in favour of
        // multi-touch gestures.
        mapView.setMinZoomLevel(3.0)
        mapView.setMultiTouchControls(true)

        mapView.m(mapListener)
        mapView.addOnFirstLayoutListener(layoutChangeListener)
        // Calling this more than once adds eventsOverlay again, while destroy removes it only
        // once.
        mapView.overlays.add(eventsOverlay)
    }

    private var cameraIdleListener: MapEventListener? = null
    private var markerClickListener: MarkerFilter? = null
    private var infoWindowClickListener: MarkerClickListener? = null
    private var infoWindowCloseListener: MarkerDragListener? = null

    private val handler = Handler(Looper.getMainLooper())
    private val locationProvider: ho.a_2 = ho.a_2(context)

    override fun onPause() {
        mapView.controller.b0()
    }

    override fun onResume() {
        mapView.controller.I()
    }

    private val _cameraState: MutableStateFlow<LatLng2?> = MutableStateFlow(null)

    override fun moveCamera(latLngPoint: LatLng2) {
        mapView.controller.b(toLatLonPoint(latLngPoint))
    }

    override fun setCameraCenter(latLngPoint: LatLng2, animate: Boolean) {
        val geoPoint = toLatLonPoint(latLngPoint)
        // Both branches centre the camera at fixed zoom 17.0. The non-animated path sets the zoom
        // first, then the center.
        if (animate) mapView.controller.f(geoPoint, 17.0, null)
        else {
            mapView.controller.e(17.0)
            mapView.controller.c(geoPoint)
        }
    }

    override fun removeMarker(marker: Marker) {
        marker.onResult(mapView)
        marker.remove2()
    }

    override fun removeCircle(circle: Circle) = circle.remove(mapView)

    override fun removePolyline(polygon: Polyline) = polygon.onResult(mapView)

    override fun setPolylinePoints(markers: List<Marker>) {
        markers.forEach { removeMarker(it) }
    }

    override fun invalidate() {
        mapView.invalidate()
    }

    override fun setMapType(mapType: Int) {
        super.setMapType(mapType)
    }

    override fun destroy() {
        // Pending idle callbacks are cancelled first so none fires after the listeners are
        // detached and cameraIdleListener is cleared.
        handler.removeCallbacks(idleRunnable)
        mapView.E(mapListener)
        mapView.removeOnFirstLayoutListener(layoutChangeListener)
        mapView.overlays.remove(eventsOverlay)
        cameraIdleListener = null
    }

    /*
     * Listeners
     */

    // Delayed camera idle event, to ensure handling after map is actually idle.
    private val idleRunnable = Runnable { cameraIdleListener?.onEvent() }

    // OSM map listener.
    private val mapListener = object : vn.b_2 {
        // Scroll and zoom both restart a 400 ms timer, so a burst of movement yields a single idle
        // event 400 ms after the last one. Returning false leaves the event unconsumed.
        override fun a(scrollEvent: vn.c_2): Boolean {
            handler.removeCallbacks(idleRunnable)
            handler.postDelayed(idleRunnable, 400)
            return false
        }

        override fun b(zoomEvent: vn.d_2): Boolean {
            handler.removeCallbacks(idleRunnable)
            handler.postDelayed(idleRunnable, 400)
            return false
        }
    }

    // Events overlay to detect taps on the map; closes open info windows.
    private val eventsOverlay = d_2(object : vn.a_2 {
        override fun a(p: bo.e_2): Boolean = false

        // A tap on empty map passes a null marker to the close listener and returns false, so the
        // tap is not consumed.
        override fun b(p: bo.e_2): Boolean {
            go.b_2.b(mapView)
            infoWindowCloseListener?.onMarkerDrag(null)
            return false
        }
    })

    // Listener for the map's first layout.
    private val layoutChangeListener = MapView.OnFirstLayoutListener { _, _, _, _, _ ->
        handler.removeCallbacks(idleRunnable)
        // The first layout also triggers one idle event, so the initial viewport gets reported
        // without any user movement.
        handler.postDelayed(idleRunnable, 400)
    }

    private val onReleaseAction: () -> Unit = { infoWindowClickListener?.onMarkerClick(null) }

    /**
     * Returning true consumes the marker tap. Selection is reported first, then the camera is
     * moved to the marker's position.
     */
    private val dragListener: e_2.a_2 = e_2.a_2 { marker, map ->
        markerClickListener?.accept(MarkerWrapper(marker))
        marker.V()
        map.controller.b(marker.I())
        true
    }
}
