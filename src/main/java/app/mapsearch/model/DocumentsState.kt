/*
 * Represents document loading as exactly one of three states: loading, error, or success carrying
 * the documents info and markers.
 */
package app.mapsearch.model

sealed class DocumentsState {
    data object Loading : DocumentsState() {
        override fun toString(): String {
            return "Loading"
        }
    }

    data class Error(val errorMsgResId: Int?) : DocumentsState()

    data class Success(
        val documentsInfo: MapSearchDocumentsInfo,
        val documentMarkers: List<DocumentMarkerUiModel>
    ) : DocumentsState()
}
