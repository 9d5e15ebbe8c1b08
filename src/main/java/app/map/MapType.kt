package app.map

/**
 * Selects the map provider; GoogleMapType carries its map type value.
 */
sealed class MapType {
    data class GoogleMapType(val mapType: Int) : MapType()
    data object OsmMapType : MapType()
}
