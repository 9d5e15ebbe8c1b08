/*
 * Adapts an osmdroid marker to the app's Marker interface. The tag maps to relatedObject,
 * positions go through toLatLonPoint, and the anchor passes its U and V values straight through.
 * Because it is a data class over the one marker, two wrappers of the same osmdroid marker compare
 * equal.
 */
package app.map4

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.map3.Marker
import geo.LatLng2
import geo.MarkerAnchor
import org.osmdroid.views.MapView

/**
 * Equality follows the wrapped marker, so a wrapper made in a click callback matches the one
 * returned by addMarker.
 */
data class MarkerWrapper(private val marker: org.osmdroid.views.overlay.Marker) : Marker {
    override fun getTag(): Any? = marker.relatedObject

    override fun setTag(tag: Any?) {
        marker.relatedObject = tag
    }

    override fun setIcon(icon: (() -> Bitmap?)?) {
        // The bitmap is produced right here, once, when the icon is set, and wrapped with the
        // system Resources.
        marker.icon = BitmapDrawable(Resources.getSystem(), icon?.invoke())
    }

    override fun setTitle(title: String?) {
        marker.title = title
    }

    override fun setSnippet(snippet: String?) {
        marker.snippet = snippet
    }

    override fun setPosition(latLng: LatLng2) {
        marker.position = toLatLonPoint(latLng)
    }

    override fun setAnchor(anchor: MarkerAnchor) {
        marker.setAnchor(anchor.anchorU, anchor.anchorV)
    }

    override fun setRotation(rotation: Float) {
        marker.rotation = rotation
    }

    override fun hideInfoWindow() {
        marker.closeInfoWindow()
    }

    override fun remove(map: Any?) {
        // The map argument must be an osmdroid MapView; anything else throws ClassCastException.
        marker.remove(map as MapView)
    }
}
