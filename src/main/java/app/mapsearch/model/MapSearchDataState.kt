/*
 * Represents map search data as loading, error, or success; success holds radio filters, networks
 * and cell markers together in one value.
 */
package app.mapsearch.model

sealed class MapSearchDataState {
    data object Loading : MapSearchDataState() {
        override fun toString(): String {
            return "Loading"
        }
    }

    data class Error(val errorMsgResId: Int?) : MapSearchDataState()

    data class Success(
        val radioFilters: List<MapSearchRadioFilterUiModel>,
        val networks: List<MapSearchNetworkUiModel>,
        val cellMarkers: List<CellMarkerUiModel>
    ) : MapSearchDataState()
}
