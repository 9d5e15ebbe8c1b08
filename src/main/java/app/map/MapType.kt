package app.map

/**
 * Selects the map provider; GoogleMaps carries its map type value.
 */
sealed class MapType {
    data class GoogleMaps(val mapType: Int) : MapType()
    data object OSM : MapType()
}
