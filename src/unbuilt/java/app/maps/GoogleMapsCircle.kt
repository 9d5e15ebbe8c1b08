package app.maps

import app.geo.LatLng2
import com.google.android.gms.maps.GoogleMap
import app.map3.Circle

data class GoogleMapsCircle(
    private val circle: Circle
) : app.map3.Circle {

    // Removes the circle from the given map.
    override fun attachTo(map: Any?) {
        // Despite its name this removes the circle; a non-GoogleMap argument throws
        // ClassCastException.
        removeFrom(map as GoogleMap)
    }

    /**
     * The map argument is not used; the circle removes itself.
     */
    fun removeFrom(map: GoogleMap) {
        circle.remove()
    }

    override fun setCenterAndRadius(center: LatLng2, radius: Double) {
        circle.center = center.toLatLng()
        circle.radius = radius
    }

}
