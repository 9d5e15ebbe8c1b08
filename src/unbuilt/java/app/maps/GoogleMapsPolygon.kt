package app.maps

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import app.map3.MapPolygon
import ye.LatLng2

data class GoogleMapsPolygon(private val polygon: Polygon) : MapPolygon<GoogleMap> {
    /**
     * Replaces every point of the polygon, keeping the list order.
     */
    override fun setPoints(points: List<LatLng2>) {
        polygon.points = points.map { it.toLatLng() }
    }

    override fun onMapAttached(map: GoogleMap) {
        polygon.remove()
    }
}
