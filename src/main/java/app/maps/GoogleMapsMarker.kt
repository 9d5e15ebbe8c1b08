/*
 * Adapts a Google Maps Marker to the app.map3.Marker interface, writing each setter straight
 * through to the wrapped marker and converting LatLng2 positions on the way.
 */
package app.maps

import android.graphics.Bitmap
import com.google.android.gms.maps.model.Marker
import geo.LatLng2
import geo.MarkerAnchor

/**
 * Being a data class, equality and hashCode come from the wrapped Marker.
 */
data class GoogleMapsMarker(private val marker: Marker) : app.map3.Marker {
    override fun setPosition(position: LatLng2) {
        marker.position = position.toLatLng()
    }

    override fun setTitle(title: String) {
        marker.title = title
    }

    override fun setSnippet(snippet: String) {
        marker.snippet = snippet
    }

    override fun setTag(tag: Any?) {
        marker.tag = tag
    }

    override fun getTag(): Any? {
        return marker.tag
    }

    override fun setAnchor(anchor: MarkerAnchor) {
        marker.setAnchor(anchor.anchorU, anchor.anchorV)
    }

    override fun setRotation(rotation: Float) {
        marker.rotation = rotation
    }

    override fun hideInfoWindow() {
        marker.hideInfoWindow()
    }

    /**
     * The bitmap supplier runs immediately; a null supplier or a null bitmap passes null to
     * setIcon.
     */
    override fun setIcon(function: (() -> Bitmap?)?) {
        marker.setIcon(
            function?.invoke()?.toBitmapDescriptor()
        )
    }

    /**
     * The map argument is unused; the wrapped marker removes itself.
     */
    override fun remove(map: Any?) {
        marker.remove()
    }
}
