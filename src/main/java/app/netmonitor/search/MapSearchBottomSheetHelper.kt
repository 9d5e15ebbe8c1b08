/*
 * Runs the map search for the bottom sheet. searchAt queries SearchRepository around a point and
 * stores the returned networks. publish turns those networks, plus the hidden networks and the
 * selected generations, into a Success state with filters, list rows and cell markers. Toggling a
 * network or generation publishes again from the stored result, without searching again. Only one
 * search runs at a time. Outcomes the UI must react to, such as no results, errors or running out
 * of credits, go out through uiEvents.
 */
package app.netmonitor.search

import androidx.lifecycle.MutableLiveData
import app.mapsearch.model.CreditsState
import app.mapsearch.model.DocumentsState
import app.mapsearch.model.MapSearchBottomSheetStateUiModel
import app.mapsearch.model.MapSearchDataState
import app.mapsearch.model.MapSearchNetworkUiModel
import app.mapsearch.model.MapSearchRadioFilterUiModel
import app.mapsearch.model.MapSearchTab
import app.mapsearch.model.NetworkGeneration
import app.quadano.SettingsStore
import app.search.SearchEvent
import app.ui.events.UiEventEmitter
import app.widget.Event
import geo.LatLng2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import search.model.Network

/**
 * The map search behind the bottom sheet: searches the cells around a point through
 * SearchRepository, keeps the result's networks and radio filters, and turns them into markers.
 */
class MapSearchBottomSheetHelper(
    private val scope: CoroutineScope,
    private val searchRepository: SearchRepository,
    private val cellListBuilder: CellListBuilder,
    private val prefFlow: SettingsStore,
) {
    /**
     * Injectable, so each caller can supply its own scope; a new CellListBuilder is created for
     * every helper.
     */
    class Factory @Inject constructor(
        private val searchRepository: SearchRepository,
        private val prefFlow: SettingsStore,
    ) {
        fun create(scope: CoroutineScope) = MapSearchBottomSheetHelper(scope, searchRepository, CellListBuilder(), prefFlow)
    }

    /**
     * Held so that a new search or a clear can cancel the search still running.
     */
    private var searchJob: Job? = null
    /**
     * The last point searched, which refresh repeats; null until the first search.
     */
    private var lastCenter: LatLng2? = null
    private var networks: List<Network> = emptyList()
    private val hiddenNetworkKeys = mutableListOf<String>()
    private val selectedGenerations = mutableListOf<NetworkGeneration>()

    /**
     * Null means no search is shown; otherwise it holds Loading, Error or Success.
     */
    private val dataState = MutableStateFlow<MapSearchDataState?>(null)
    val tabsFlow: StateFlow<MapSearchDataState?> = dataState.asStateFlow()

    private val searchVisible = MutableStateFlow(false)
    /**
     * Collected eagerly in the scope, so the sheet starts as hidden with unlimited credits until
     * the credits flow emits.
     */
    val bottomSheetState: StateFlow<MapSearchBottomSheetStateUiModel> = combine(
        searchVisible,
        searchRepository.creditsManager.badgeCountFlow,
    ) { visible, credits -> MapSearchBottomSheetStateUiModel(visible, credits) }
        .stateIn(scope, SharingStarted.Eagerly, MapSearchBottomSheetStateUiModel(false, CreditsState.Unlimited))

    // Documents of the Docs tab; no document search runs from the map yet
    val documentsFlow: StateFlow<DocumentsState?> = MutableStateFlow(null)

    val tabsState: StateFlow<List<MapSearchTab>> = MutableStateFlow(listOf(MapSearchTab.Location))

    val uiEvents = UiEventEmitter()

    /**
     * postValue can be called from any thread; each Event carries one center for the observer.
     */
    val events = MutableLiveData<Event<LatLng2>>()

    fun addCenter(center: LatLng2) {
        searchVisible.value = true
        events.postValue(Event(center))
    }

    fun searchAt(center: LatLng2) {
        lastCenter = center
        searchVisible.value = true
        searchJob?.cancel()
        // Sets Loading before the request, and the success or failure branch then replaces it.
        searchJob = scope.launch {
            dataState.value = MapSearchDataState.Loading
            searchRepository.searchByLocation(center)
                .onSuccess { response ->
                    networks = response.networks
                    publish()
                    // An empty result still publishes a Success with no networks, and also sends a
                    // message event.
                    if (networks.isEmpty()) {
                        uiEvents.addEvent(SearchEvent.ShowMessage)
                    }
                }
                .onFailure { error ->
                    dataState.value = MapSearchDataState.Error(null)
                    // Running out of credits opens the purchase screen; any other failure shows an
                    // error.
                    uiEvents.addEvent(if (error is NoCreditsException) SearchEvent.OpenPurchase else SearchEvent.ShowError)
                }
        }
    }

    fun refresh() {
        // Does nothing before the first search.
        lastCenter?.let { searchAt(it) }
    }

    /**
     * Cancels any running search, forgets the networks and hides the sheet; the hidden networks
     * and the selected generations are kept.
     */
    fun clearSelection() {
        searchJob?.cancel()
        networks = emptyList()
        dataState.value = null
        searchVisible.value = false
    }

    fun setNetwork(network: MapSearchNetworkUiModel) {
        // Toggles the network: remove returns true when the key was present, so a second tap shows
        // the network again.
        if (!hiddenNetworkKeys.remove(network.mccMnc)) {
            hiddenNetworkKeys.add(network.mccMnc)
        }
        publish()
    }

    fun setRadioGeneration(radioGeneration: NetworkGeneration) {
        // Toggles the generation the same way: selected generations are removed, others are added.
        if (!selectedGenerations.remove(radioGeneration)) {
            selectedGenerations.add(radioGeneration)
        }
        publish()
    }

    /**
     * Rebuilds the whole Success state each time. Every generation becomes a filter, marked
     * selected when it is in the list. Only String entries of the selected generations'
     * networkTypes are passed on as marker filters.
     */
    private fun publish() {
        dataState.value = MapSearchDataState.Success(
            radioFilters = NetworkGeneration.values().map { MapSearchRadioFilterUiModel(it, it in selectedGenerations) },
            networks = networks.map { cellListBuilder.toNetwork(it, "${it.mcc};${it.mnc}" !in hiddenNetworkKeys) },
            cellMarkers = cellListBuilder.buildCells(
                networks,
                hiddenNetworkKeys,
                selectedGenerations.flatMap { it.networkTypes.filterIsInstance<String>() },
                prefFlow.settingsPublicT.value,
            ),
        )
    }
}
