/*
 * Adapts an osmdroid Polygon to the app's Polyline interface. Equality follows the wrapped
 * polygon, and removal takes it out of the MapView's overlay list.
 */
package app.map4

import app.map3.Polyline
import geo.LatLng2
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon

data class PolygonWrapper(private val polygon: Polygon) : Polyline {
    override fun setPoints(points: List<LatLng2>) {
        polygon.setPoints(points.map { toLatLonPoint(it) })
    }

    override fun remove(map: Any?) {
        (map as MapView).overlays.remove(polygon)
    }
}
