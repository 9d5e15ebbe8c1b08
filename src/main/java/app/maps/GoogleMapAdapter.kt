/*
 * Wraps a GoogleMap and its MapView behind MapController. It converts LatLng2 points to Google
 * LatLng values and wraps the shapes and markers it creates in GoogleMapsPolygon, GoogleMapsCircle
 * and GoogleMapsMarker. Options are built only from the arguments that are non-null, so omitted
 * ones keep the Google defaults. setMarkerListeners stores the caller's listeners in fields and
 * registers fixed adapter objects with the map, and each event reads those fields when it fires.
 * destroy clears the camera idle listener and two stored fields, after which a marker click
 * returns false.
 */
package app.maps

import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout

import geo.LatLng2
import geo.MapCoordinate
import geo.MarkerAnchor
import app.map3.MapController
import app.map3.MapEventListener
import app.map3.MarkerClickListener
import app.map3.MarkerDragListener
import app.map3.MarkerFilter
import app.map3.Polyline

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions

import kotlinx.coroutines.flow.MutableStateFlow

class GoogleMapAdapter(
    private val mapView: MapView,
    private val googleMap: GoogleMap
) : MapController {

    companion object

    private val cameraState = MutableStateFlow<Any?>(null)
    /**
     * Null until setMarkerListeners runs and again after destroy; while null, handleMarkerClick
     * returns false.
     */
    private var markerClickListener: MarkerFilter? = null
    /**
     * Read when each info window click fires, so replacing it needs no new registration with the
     * map.
     */
    private var infoWindowClickListener: MarkerClickListener? = null
    private var infoWindowCloseListener: MarkerDragListener? = null

    private fun invokeIdleListener(eventListener: MapEventListener) {
        eventListener.onEvent()
    }

    private fun handleInfoWindowClick(marker: Marker) {
        infoWindowClickListener?.onMarkerClick(GoogleMapsMarker(marker))
        // The info window is hidden after the listener, so the listener sees it still open.
        marker.hideInfoWindow()
    }

    private fun handleInfoWindowClose(marker: Marker) {
        infoWindowCloseListener?.onMarkerDrag(GoogleMapsMarker(marker))
    }

    /**
     * The result tells the map whether the click was consumed; false lets the map's default
     * behaviour run, which centers on the marker and shows its info window.
     */
    private fun handleMarkerClick(marker: Marker) = markerClickListener?.accept(GoogleMapsMarker(marker)) ?: false

    /**
     * Each adapter is created once per instance, so repeated setMarkerListeners calls register the
     * same objects, and each one forwards to a handler that reads the current field.
     */
    private val markerClickAdapter = GoogleMap.OnMarkerClickListener { marker -> handleMarkerClick(marker) }
    private val infoWindowClickAdapter = GoogleMap.OnInfoWindowClickListener { marker -> handleInfoWindowClick(marker) }
    private val infoWindowCloseAdapter = GoogleMap.OnInfoWindowCloseListener { marker -> handleInfoWindowClose(marker) }

    override fun getCameraPosition(): LatLng2? = googleMap.cameraPosition.target.toCoordinate()

    override fun getUiSettings(): MapCoordinate? = googleMap.projection.visibleRegion.latLngBounds.toBounds()

    override fun onResume() {
        googleMap.animateCamera(CameraUpdateFactory.zoomIn())
    }

    override fun onPause() {
        googleMap.animateCamera(CameraUpdateFactory.zoomOut())
    }

    override fun destroy() {
        // Marker and info window events still reach the registered adapters after this, and those
        // now find null fields for the two listeners cleared here.
        googleMap.setOnCameraIdleListener(null)
        markerClickListener = null
        infoWindowCloseListener = null
    }

    override fun setMapType(mapType: Int) {
        // Comparing first means an unchanged type leads to no reassignment on the map.
        if (mapType != googleMap.mapType) {
            googleMap.mapType = mapType
        }
    }

    override fun moveCamera(latLngPoint: LatLng2) {
        // Animates to the new target at the current zoom, whereas setCameraCenter also forces zoom
        // 15.
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLngPoint.toLatLng()))
    }

    override fun setPolylinePoints(markers: List<app.map3.Marker>) {
        for (marker in markers) {
            removeMarker(marker)
        }
    }

    override fun setCameraCenter(latLngPoint: LatLng2, animateCamera: Boolean) {
        // Zoom 15 is applied whatever the current zoom, so a map at zoom 10 zooms in to 15 on the
        // point.
        val update = CameraUpdateFactory.newLatLngZoom(latLngPoint.toLatLng(), 15f)
        // animateCamera shows a transition, while moveCamera jumps straight to the target.
        if (animateCamera) {
            googleMap.animateCamera(update)
        } else {
            googleMap.moveCamera(update)
        }
    }

    override fun removeCircle(circle: app.map3.Circle) {
        circle.remove(googleMap)
    }

    override fun addPolyline(
        points: List<LatLng2>,
        strokeColor: Int?,
        strokeWidth: Float?,
        fillColor: Int?
    ): GoogleMapsPolygon {
        // Points are added in list order, so the outline joins them in that sequence.
        val polygonOptions = PolygonOptions().addAll(points.map { it.toLatLng() })
        // Each style is applied only when it is given, so null leaves the PolygonOptions default.
        strokeColor?.let { polygonOptions.strokeColor(it) }
        strokeWidth?.let { polygonOptions.strokeWidth(it) }
        fillColor?.let { polygonOptions.fillColor(it) }
        return GoogleMapsPolygon(
            googleMap.addPolygon(polygonOptions)
        )
    }

    override fun removePolyline(polygon: Polyline) {
        polygon.remove(googleMap)
    }

    override fun addCircle(
        center: LatLng2,
        radius: Double,
        strokeColor: Int,
        strokeWidth: Float?,
        fillColor: Int?,
        zIndex: Float?
    ): GoogleMapsCircle {
        // Center, radius in metres and stroke color are always set; the later three are optional.
        val circleOptions = CircleOptions()
            .center(center.toLatLng())
            .radius(radius)
            .strokeColor(strokeColor)

        strokeWidth?.let { circleOptions.strokeWidth(it) }
        fillColor?.let { circleOptions.fillColor(it) }
        zIndex?.let { circleOptions.zIndex(it) }

        return GoogleMapsCircle(
            googleMap.addCircle(circleOptions)
        )
    }

    override fun addMarker(
        position: LatLng2,
        title: String?,
        snippet: String?,
        icon: (() -> Bitmap)?,
        iconAnchor: MarkerAnchor?,
        rotation: Float?,
        zIndex: Float?,
        flat: Boolean?,
        tag: Any?
    ): GoogleMapsMarker? {
        val markerOptions = MarkerOptions().position(position.toLatLng())
        title?.let { markerOptions.title(it) }
        snippet?.let { markerOptions.snippet(it) }
        // The icon lambda runs only when present, once per call, so the bitmap is built only at
        // add time.
        icon?.let { markerOptions.icon(it.invoke().toBitmapDescriptor()) }
        // Passes the anchor fractions from iconAnchor; when it is null, the default Google anchor
        // applies.
        iconAnchor?.let { markerOptions.anchor(iconAnchor.anchorU, iconAnchor.anchorV) }
        rotation?.let { markerOptions.rotation(it) }
        zIndex?.let { markerOptions.zIndex(it) }
        flat?.let { markerOptions.flat(it) }

        // A null Marker gives a null return, and the tag is then skipped.
        val marker = googleMap.addMarker(markerOptions)
        marker?.tag = tag
        return marker?.let(::GoogleMapsMarker)
    }

    override fun setMarkerListeners(
        topMargin: Int,
        cameraIdleListener: MapEventListener,
        markerClickListener: MarkerFilter,
        infoWindowClickListener: MarkerClickListener,
        infoWindowCloseListener: MarkerDragListener
    ) {
        // Fields are set before the map listeners are registered, so the first event after
        // registration already sees the new listeners.
        this.markerClickListener = markerClickListener
        this.infoWindowClickListener = infoWindowClickListener
        this.infoWindowCloseListener = infoWindowCloseListener

        // When the tagged view is missing, nothing happens. When its params are not RelativeLayout
        // params, the margin stays unchanged but a layout is still requested.
        mapView.findViewWithTag<View?>("GoogleMapCompass")?.let { compassView ->
            val layoutParams = compassView.layoutParams as? RelativeLayout.LayoutParams
            layoutParams?.topMargin = topMargin
            compassView.requestLayout()
        }

        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        // A new lambda is registered on each call and captures this call's idle listener; the
        // other three use the fixed adapters.
        googleMap.setOnCameraIdleListener { invokeIdleListener(cameraIdleListener) }
        googleMap.setOnMarkerClickListener(markerClickAdapter)
        googleMap.setOnInfoWindowClickListener(infoWindowClickAdapter)
        googleMap.setOnInfoWindowCloseListener(infoWindowCloseAdapter)
    }

    override fun removeMarker(marker: app.map3.Marker) {
        marker.remove(googleMap)
    }
}
