/*
 * Map marker for a document. The snippet may be null, and the optional extra data holds the
 * document's URL.
 */
package app.mapsearch.model

import app.map.MapMarker
import geo.LatLng2

data class DocumentMarkerUiModel(
    override val position: LatLng2,
    override val title: String,
    override val snippet: String?,
    override val extraData: UrlExtraData?,
) : MapMarker() {

    data class UrlExtraData(
        val url: String // document url
    )

}
