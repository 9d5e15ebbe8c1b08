package app.map

import geo.LatLng2

/**
 * A cell's coverage drawn as a circle, radius in metres.
 */
data class CellInfo2(
    val center: LatLng2,
    val radius: Double,
)
