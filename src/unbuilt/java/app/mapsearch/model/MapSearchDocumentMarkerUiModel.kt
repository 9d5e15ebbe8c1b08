package app.mapsearch.model

import app.map.MapMarker
import ye.LatLng2

/**
 * Map marker for a document; snippet may be null.
 */
data class MapSearchDocumentMarkerUiModel(
    override val position: LatLng2,
    override val title: String,
    override val snippet: String?,
    override val extraData: ExtraData?,
) : MapMarker() {

    data class ExtraData(
        val url: String // document url
    )

}
