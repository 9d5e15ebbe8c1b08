package app.maps

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import app.map3.Marker
import app.map3.MapMarker
import ye.LatLng2
import ye.MarkerAnchor

/**
 * Setters write straight through to the wrapped marker; as a data class, equality follows that
 * marker.
 */
data class GoogleMapsMarker(private val marker: Marker) : MapMarker<GoogleMap> {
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

    override fun setIcon(anchor: MarkerAnchor) {
        marker.setAnchor(anchor.x, anchor.y)
    }

    override fun setAlpha(alpha: Float) {
        marker.m(alpha)
    }

    override fun remove() {
        marker.c()
    }

    /**
     * A null function, or one returning null, passes null to setIcon.
     */
    override fun setOnClick(function: (() -> Bitmap?)?) {
        marker.setIcon(
            function?.invoke()?.toBitmapDescriptor()
        )
    }

    override fun onMapAttached(map: GoogleMap) {
        marker.e()
    }
}
