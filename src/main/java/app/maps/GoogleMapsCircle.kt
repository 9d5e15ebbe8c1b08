package app.maps

import geo.LatLng2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle

data class GoogleMapsCircle(
    private val circle: Circle
) : app.map3.Circle {

    // Removes the circle from the given map.
    override fun remove(map: Any?) {
        // A non-GoogleMap argument throws ClassCastException.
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
