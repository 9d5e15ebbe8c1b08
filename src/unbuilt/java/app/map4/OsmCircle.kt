package app.map4

import eo.k_2
import geo.LatLng2
import app.map3.Circle
import org.osmdroid.views.MapView

/**
 * Equality and hashing follow the wrapped polygon only, so two wrappers of the same overlay
 * compare equal.
 */
class OsmCircle(private val polygon: k_2) : Circle {

    fun removeFrom(map: MapView) {
        map.overlays.remove(polygon)
    }

    override fun setCenterAndRadius(center: LatLng2, radius: Double) {
        polygon.V(k_2.Z(toLatLonPoint(center), radius))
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
        // The argument must be a MapView. Anything else fails the cast with ClassCastException.
        removeFrom(map as MapView)
    }
}
