/*
 * Wraps an osmdroid Polygon that is drawn as a circle so it can serve as the shared Circle type.
 * Moving it rebuilds the polygon's points, and removing it detaches the overlay from a MapView.
 * Equality and hashing follow the wrapped polygon, so two wrappers around one overlay compare
 * equal.
 */
package app.map4

import geo.LatLng2
import app.map3.Circle
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon

class OsmCircle(private val polygon: Polygon) : Circle {

    fun removeFrom(map: MapView) {
        map.overlays.remove(polygon)
    }

    override fun setCenterAndRadius(center: LatLng2, radius: Double) {
        polygon.setPoints(Polygon.pointsAsCircle(toLatLonPoint(center), radius))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OsmCircle) return false
        if (polygon != other.polygon) return false
        return true
    }

    override fun hashCode(): Int {
        return polygon.hashCode()
    }

    override fun toString(): String {
        return "OsmCircle(polygon=$polygon)"
    }

    override fun remove(
        map: Any?
    ) {
        // The cast throws ClassCastException for anything that is not a MapView, including null.
        removeFrom(map as MapView)
    }
}
