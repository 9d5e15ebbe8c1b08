package app.map

import geo.LatLng2

/**
 * A stored cell (or the cells of one site, combined by sector) as one marker on the map.
 */
data class CellItem(
    val key: String,
    val position: LatLng2,
    val title: String,
    val snippet: String?,
    val iconKey: CellIconKey,
    val tag: CellUpdate?,
) {
    data class CellIconKey(
        val networkType: Int,
        val count: Int,
    )

    /**
     * What a selected marker draws: the accuracy circles and the hull of the site's cells.
     */
    data class CellUpdate(
        val primary: CellInfo2?,
        val secondary: CellInfo2?,
        val polyline: List<LatLng2>,
    )
}
