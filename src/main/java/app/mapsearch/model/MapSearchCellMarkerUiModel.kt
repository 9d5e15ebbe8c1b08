/*
 * Map marker for a cell that carries a radio value for its icon. Its optional extra data holds a
 * possibly null CellInfo2 and a list of points.
 */
package app.mapsearch.model

import app.map.CellInfo2
import app.map.MapMarker
import geo.LatLng2

data class CellMarkerUiModel(
    override val position: LatLng2,
    override val title: String,
    override val snippet: String,
    override val extraData: CellExtraData?,
    val iconData: IconData,
) : MapMarker() {

    data class IconData(
        val radio: String,
    )

    data class CellExtraData(
        val accuracy: CellInfo2?,
        val points: List<LatLng2>
    )
}
