/*
 * Loads a map from the view host, wires its event and marker listeners to the view model and the
 * cell overlay, and then stores the map in the shared state. After that, it starts coroutines in
 * the receiver scope that pass view model flows (search results, documents, map type, cell items,
 * location) to the overlay or the map. Each listener and collector reads the map through
 * mapState.value on every call.
 */
package app.mapscreen

import androidx.compose.runtime.MutableState
import app.map.CellOverlay
import app.map.MapType
import app.map.MapViewModel
import app.map3.Marker
import app.map3.MapController
import app.map3.MapEventListener
import app.map3.MarkerClickListener
import app.map3.MarkerDragListener
import app.map3.MarkerFilter
import app.map3.ViewHost
import app.mapsearch.model.DocumentsState
import app.mapsearch.model.MapSearchDataState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun CoroutineScope.setUpMap(
    viewHost: ViewHost,
    padding: Float,
    mapState: MutableState<MapController?>,
    viewModel: MapViewModel,
    cellOverlay: CellOverlay,
    onDocumentClick: (String) -> Unit,
) {
    val map = viewHost.loadMap()
        .apply {
            setMarkerListeners(
                padding.toInt(),
                object : MapEventListener {
                    override fun onEvent() {
                        mapState.value?.getUiSettings()?.let { bounds ->
                            viewModel.setBounds(bounds)
                            cellOverlay.onBoundsChanged(mapState.value, bounds)
                        }
                        mapState.value?.getCameraPosition()?.let {
                            viewModel.setCenter(it)
                        }

                    }

                },
                object : MarkerFilter {
                    // Hands every marker to the overlay's selectMarker and returns false for all
                    // of them.
                    override fun accept(marker: Marker): Boolean {
                        cellOverlay.selectMarker(mapState.value, marker)
                        return false
                    }
                },
                object : MarkerClickListener {
                    override fun onMarkerClick(marker: Marker) {
                        // The click is forwarded only when the overlay maps the marker to a
                        // document id.
                        cellOverlay.getSelectedDocumentId(marker)?.let {
                            onDocumentClick(it)
                        }
                    }
                },
                object : MarkerDragListener {
                    override fun onMarkerDrag(marker: Marker) {
                        cellOverlay.deselectMarker(mapState.value)
                    }
                }
            )
        }
    mapState.value = map
    // Every launch below runs in the receiver scope until that scope is cancelled, so setUpMap
    // returns while these collectors keep running.
    launch {
        viewModel.bottomSheetFlow.filterNotNull()
            .collect { state ->
                val list = (state as? MapSearchDataState.Success)?.cellMarkers.orEmpty()
                cellOverlay.showCellIcons(
                    mapState.value,
                    list
                )
            }

    }
    launch {
        viewModel.mapSearchBottomSheetHelper.documentsFlow.filterNotNull()
            .collect { state ->
                val list = (state as? DocumentsState.Success)?.documentMarkers.orEmpty()
                cellOverlay.showDocumentMarkers(
                    mapState.value,
                    list
                )
            }

    }
    launch {

        viewModel.mapTypeState.collect {
            // Only GoogleMapType is applied to the map, and other map types are ignored.
            when (it) {
                is MapType.GoogleMapType -> mapState.value?.setMapType(it.mapType)
                else -> {}
            }
        }
    }
    launch {

        viewModel.mapUiState.collect { cellInfoItems ->
            if (cellInfoItems.items.isEmpty()) {
                cellOverlay.removeCellMarkers(mapState.value)
            } else {
                cellOverlay.refreshCellMarkers(mapState.value, cellInfoItems.items)
            }
        }
    }
    launch {
        viewModel.locationFlow.collect { location ->
            if (location != null) {
                cellOverlay.updateMyLocation(mapState.value, location)
            } else {
                cellOverlay.removeLocationMarkers(mapState.value)
            }

        }
    }
    launch {
        // first() takes only the first non-null combined location, so the camera is centred once
        // and later locations do not move it.
        viewModel.combinedLocation.filterNotNull().first().let {
            mapState.value?.setCameraCenter(it, false)
        }
    }

}
