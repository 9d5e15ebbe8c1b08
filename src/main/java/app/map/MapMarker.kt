package app.map

import geo.LatLng2

/**
 * What the map search shows as a marker; extraData is kept as the marker's tag.
 */
abstract class MapMarker {
    abstract val position: LatLng2
    abstract val title: String
    abstract val snippet: String?
    abstract val extraData: Any?
}
