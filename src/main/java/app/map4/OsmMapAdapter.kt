/*
 * Adapts an osmdroid MapView to the MapController interface. It creates circle, marker and polygon
 * overlays, returns them wrapped, and moves or reads the camera. setMarkerListeners stores the
 * callbacks and attaches a scroll/zoom listener, a first-layout listener and a tap overlay;
 * destroy detaches these and cancels the pending idle callback. Scroll, zoom and first layout each
 * restart a single 400 ms timer on a main-thread handler, so cameraIdleListener fires only after
 * 400 ms without further movement. Marker taps, info-window releases and map taps go to the stored
 * listeners, which stay null until setMarkerListeners runs.
 */
package app.map4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import geo.LatLng2
import geo.MapCoordinate
import geo.MarkerAnchor
import kotlinx.coroutines.flow.MutableStateFlow
import app.map3.Circle
import app.map3.MapController
import app.map3.MapEventListener
import app.map3.Marker
import app.map3.MarkerClickListener
import app.map3.MarkerDragListener
import app.map3.MarkerFilter
import app.map3.Polyline
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.infowindow.InfoWindow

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
        val polygon = Polygon(mapView).apply {
            // osmdroid approximates the circle by a ring of points around center;
            // OsmCircle.setCenterAndRadius rebuilds the ring the same way.
            val points = Polygon.pointsAsCircle(toLatLonPoint(center), radius)
            setPoints(points)

            outlinePaint.color = strokeColor
            // Null style arguments leave osmdroid's default paints untouched.
            if (strokeWidth != null) outlinePaint.strokeWidth = strokeWidth
            if (fillColor != null) fillPaint.color = fillColor

            // Returning false leaves the tap unhandled, so it passes on to overlays below, such as
            // eventsOverlay.
            setOnClickListener { _, _, _ -> false }
        }
        mapView.overlays.add(polygon)
        return OsmCircle(polygon)
    }

    override fun addMarker(
        position: LatLng2,
        title: String?,
        snippet: String?,
        icon: ((() -> Bitmap?)?),
        iconAnchor: MarkerAnchor?,
        rotation: Float?,
        zIndex: Float?,
        flat: Boolean?,
        tag: Any?,
    ): MarkerWrapper {
        val marker = org.osmdroid.views.overlay.Marker(mapView).apply {
            // Every marker shares the repository's one default info window, so this touch listener
            // replaces the one set for the previous marker; onReleaseAction reads the window's
            // markerReference to learn which marker it is showing.
            val infoWindow = mapView.repository.defaultMarkerInfoWindow
            // Returning true consumes every touch on the window, but only ACTION_UP reports the
            // click and closes it.
            infoWindow.view.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    onReleaseAction()
                    infoWindow.close()
                }
                return@setOnTouchListener true
            }
            setInfoWindow(infoWindow)
            setPosition(toLatLonPoint(position))
            if (title != null) setTitle(title)
            if (snippet != null) setSnippet(snippet)
            // The icon supplier is invoked once, here, and its bitmap is wrapped with the app's
            // resources for density.
            if (icon != null) setIcon(BitmapDrawable(context.resources, icon()))
            if (iconAnchor != null) setAnchor(iconAnchor.anchorU, iconAnchor.anchorV)
            if (rotation != null) setRotation(rotation)
            if (flat != null) setFlat(flat)
            // When zIndex is given, the marker gets a handler that always returns false,
            // so markerClickHandler, the selection callback and the camera recentring are all skipped.
            if (zIndex == null) setOnMarkerClickListener(markerClickHandler) else setOnMarkerClickListener { _, _ -> false }
            setRelatedObject(tag)
        }
        // The marker stays drawn and tappable until removeMarker takes it out of the overlay list.
        mapView.overlays.add(marker)
        return MarkerWrapper(marker)
    }

    override fun addPolyline(
        points: List<LatLng2>,
        color: Int?,
        width: Float?,
        fillColor: Int?
    ): PolygonWrapper {
        val polygon = Polygon(mapView).apply {
            setPoints(points.map { toLatLonPoint(it) })
            if (color != null) outlinePaint.color = color
            if (width != null) outlinePaint.strokeWidth = width
            if (fillColor != null) fillPaint.color = fillColor
            setOnClickListener { _, _, _ -> false }
        }
        mapView.overlays.add(polygon)
        return PolygonWrapper(polygon)
    }

    override fun getCameraPosition(): LatLng2 = mapView.mapCenter.toLatLng()

    /**
     * Returns the area currently visible on screen, taken from the projection's bounding box.
     */
    override fun getUiSettings(): MapCoordinate {
        val latLngBounds = mapView.projection.boundingBox
        return latLngBounds.toGeoBounds()
    }

    override fun setMarkerListeners(
        mapType: Int,
        cameraIdleListener: MapEventListener,
        markerClickListener: MarkerFilter,
        infoWindowClickListener: MarkerClickListener,
        infoWindowCloseListener: MarkerDragListener
    ) {
        this.cameraIdleListener = cameraIdleListener
        this.markerClickListener = markerClickListener
        this.infoWindowClickListener = infoWindowClickListener
        this.infoWindowCloseListener = infoWindowCloseListener

        // Hides the built-in zoom buttons, stops zooming out past level 3 and enables pinch
        // gestures.
        mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        mapView.setMinZoomLevel(3.0)
        mapView.setMultiTouchControls(true)

        // destroy removes these exact instances, which is why they are kept as fields rather than
        // created here.
        mapView.addMapListener(mapListener)
        mapView.addOnFirstLayoutListener(layoutChangeListener)
        mapView.overlays.add(eventsOverlay)
    }

    private var cameraIdleListener: MapEventListener? = null
    private var markerClickListener: MarkerFilter? = null
    private var infoWindowClickListener: MarkerClickListener? = null
    private var infoWindowCloseListener: MarkerDragListener? = null

    /**
     * Bound to the main looper so idleRunnable runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val locationProvider: GpsMyLocationProvider = GpsMyLocationProvider(context)

    override fun onPause() {
        // Steps the zoom out by one level; onResume steps it back in by one.
        mapView.controller.zoomOut()
    }

    override fun onResume() {
        mapView.controller.zoomIn()
    }

    private val _cameraState: MutableStateFlow<LatLng2?> = MutableStateFlow(null)

    override fun moveCamera(latLngPoint: LatLng2) {
        mapView.controller.animateTo(toLatLonPoint(latLngPoint))
    }

    override fun setCameraCenter(latLngPoint: LatLng2, animate: Boolean) {
        val geoPoint = toLatLonPoint(latLngPoint)
        // Both branches end at zoom 17; the non-animated path sets the zoom before the center.
        if (animate) mapView.controller.animateTo(geoPoint, 17.0, null)
        else {
            mapView.controller.setZoom(17.0)
            mapView.controller.setCenter(geoPoint)
        }
    }

    override fun removeMarker(marker: Marker) {
        // Takes the overlay off the map, then closes the marker's info window so it does not stay
        // open for a removed marker.
        marker.remove(mapView)
        marker.hideInfoWindow()
    }

    override fun removeCircle(circle: Circle) = circle.remove(mapView)

    override fun removePolyline(polygon: Polyline) = polygon.remove(mapView)

    override fun setPolylinePoints(markers: List<Marker>) {
        // Removes each listed marker from the map; passing three markers removes three overlays
        // and leaves the list unchanged.
        markers.forEach { removeMarker(it) }
    }

    override fun invalidate() {
        mapView.invalidate()
    }

    override fun setMapType(mapType: Int) {
        super.setMapType(mapType)
    }

    override fun destroy() {
        // Cancelling the queued idle event and clearing cameraIdleListener together keep a late
        // callback from reaching the caller after destroy.
        handler.removeCallbacks(idleRunnable)
        mapView.removeMapListener(mapListener)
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
    private val mapListener = object : MapListener {
        // Debounce example: a scroll at 0 ms schedules the event for 400 ms; another at 300 ms
        // cancels it and reschedules for 700 ms, where it fires if nothing else moves the map.
        override fun onScroll(scrollEvent: ScrollEvent): Boolean {
            handler.removeCallbacks(idleRunnable)
            handler.postDelayed(idleRunnable, 400)
            return false
        }

        override fun onZoom(zoomEvent: ZoomEvent): Boolean {
            handler.removeCallbacks(idleRunnable)
            handler.postDelayed(idleRunnable, 400)
            return false
        }
    }

    // Events overlay to detect taps on the map; closes open info windows.
    private val eventsOverlay = MapEventsOverlay(object : MapEventsReceiver {
        // Long presses are not handled, so they pass through to other overlays.
        override fun longPressHelper(p: GeoPoint): Boolean = false

        override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
            // A tap on empty map closes every open info window and reports the close with a null
            // marker; returning false lets other overlays still see the tap.
            InfoWindow.closeAllInfoWindowsOn(mapView)
            infoWindowCloseListener?.onMarkerDrag(null)
            return false
        }
    })

    // Listener for the map's first layout.
    private val layoutChangeListener = MapView.OnFirstLayoutListener { _, _, _, _, _ ->
        handler.removeCallbacks(idleRunnable)
        // Scheduling here as well makes the idle listener fire once after the map is first laid
        // out, even before any user movement.
        handler.postDelayed(idleRunnable, 400)
    }

    /**
     * markerReference is the marker the shared window is currently bound to; when it is null, the
     * listener receives null.
     */
    private val onReleaseAction: () -> Unit = {
        val tapped = mapView.repository.defaultMarkerInfoWindow.markerReference
        infoWindowClickListener?.onMarkerClick(tapped?.let { MarkerWrapper(it) })
    }

    private val markerClickHandler = org.osmdroid.views.overlay.Marker.OnMarkerClickListener { marker, map ->
        markerClickListener?.accept(MarkerWrapper(marker))
        marker.showInfoWindow()
        map.controller.animateTo(marker.position)
        true
    }
}
