/*
 * Wraps a Google Maps Polygon as the app's Polyline, converting each LatLng2 point; remove ignores
 * its map argument.
 */
package app.maps

import com.google.android.gms.maps.model.Polygon
import app.map3.Polyline
import geo.LatLng2

data class GoogleMapsPolygon(private val polygon: Polygon) : Polyline {
    override fun setPoints(points: List<LatLng2>) {
        polygon.points = points.map { it.toLatLng() }
    }

    override fun remove(map: Any?) {
        polygon.remove()
    }
}
