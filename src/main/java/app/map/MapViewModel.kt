/*
 * Holds the map screen's state. Settings flows are combined into the map type, the menu items and
 * the list UI state. Location and search-tab state are kept in flows, and most search actions are
 * passed on to a bottom-sheet helper. Collector jobs are launched at construction. User actions
 * flip settings, log analytics events and push one-shot UI events. A cancellable autocenter loop
 * keeps repeating the latest combined location to the bottom sheet every five seconds while it
 * runs.
 */
package app.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import app.cell2.CellRepository
import app.lanremex.PelvaRaRecorder
import app.ads.LocationRepository
import app.promotion.HomeMenuItem
import app.mapsearch.model.MapSearchNetworkUiModel
import app.mapsearch.model.MapSearchTabsInfoUiModel
import app.mapsearch.model.NetworkGeneration
import app.maps.GooglePlayServicesChecker
import app.netmonitor.search.MapSearchBottomSheetHelper
import app.quadano.SettingsStore
import app.quadano.AppSettings
import geo.LatLng2
import geo.MapCoordinate
import com.dalvavel.netmonitor.db.AppDatabase
import app.ui.events.UiEventEmitter
import app.widget.Event
import coroutines.DefaultDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.ui.events.rememberUiEventQueue
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

@HiltViewModel
class MapViewModel @Inject constructor(
    internal val appDatabase: AppDatabase,
    internal val prefFlow: SettingsStore,
    internal val pelvaRaRepository: PelvaRaRecorder,
    internal val analyticsTracker: AnalyticsLogger,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
    cellRepository: CellRepository,
    internal val locationRepository: LocationRepository,
    mapSearchBottomSheetHelperFactory: MapSearchBottomSheetHelper.Factory,
    internal val googleApiAvailability: GooglePlayServicesChecker,
) : ViewModel() {

    // Autocenter: periodic position updates
    private var job: Job? = null

    /**
     * The initial value is computed from the current settings, so a read before any collection
     * already matches them; for example, "google_maps" with Play services unavailable gives
     * OsmMapType.
     */
    val mapTypeState: StateFlow<MapType> = combine(
        prefFlow.settingsPublicAb,
        prefFlow.settingsPublicAc,
    ) { mapProvider, googleMapType ->
        toMapType(mapProvider, googleMapType)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = toMapType(prefFlow.settingsPublicAb.value, prefFlow.settingsPublicAc.value),
    )

    /**
     * Built on first access; the 5000 ms grace period keeps the upstream running briefly after the
     * last subscriber leaves, and the list is empty until the first combined emission.
     */
    val menuItems by lazy {
        combine(
            prefFlow.settingsPublicAb,
            prefFlow.settingsPublicAq,
            prefFlow.settingsPublicZ,
            MapItemsFunction(this),
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = emptyList<HomeMenuItem>(),
        )
    }

    /**
     * Created with viewModelScope, so the helper's work ends when this view model is cleared; the
     * next several properties re-expose its flows.
     */
    internal val mapSearchBottomSheetHelper = mapSearchBottomSheetHelperFactory.create(viewModelScope)
    val bottomSheetFlow = mapSearchBottomSheetHelper.tabsFlow

    val bottomSheetState = mapSearchBottomSheetHelper.bottomSheetState

    /**
     * Starts with no tabs and selected index 0; selectTab changes only the index.
     */
    internal val tabsInfoState = MutableStateFlow(MapSearchTabsInfoUiModel(persistentListOf(), 0))

    val tabsInfo = tabsInfoState.asStateFlow()

    /**
     * The initial value is true only when the starting tab list is non-empty, so it is false for
     * the empty default above.
     */
    val hasTabs = tabsInfoState
        .mapLatest(HasItemsFunction())
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = !tabsInfoState.value.tabs.isEmpty(),
        )

    val tabsState = mapSearchBottomSheetHelper.tabsState

    val bottomSheetUiEvents = mapSearchBottomSheetHelper.uiEvents

    val bottomSheetEvents = mapSearchBottomSheetHelper.events

    /**
     * Null until setBounds is first called, then holds the latest bounds.
     */
    internal val boundsState = MutableStateFlow<MapCoordinate?>(null)

    /**
     * Null until setCenter is first called; addCenter and searchAtCenter do nothing while it is
     * null.
     */
    private val centerState = MutableStateFlow<LatLng2?>(null)

    internal val locationFlow = LocationFlow(locationRepository.observeLocationState())

    val locationUpdates = locationFlow

    /**
     * Consecutive equal values are dropped, so collectors see only actual changes.
     */
    internal val mapLocationFlow = LocationMapFlow(locationUpdates).distinctUntilChanged()

    /**
     * Written by CombinedLocationCollector and read by the autocenter loop and onMyLocationClick;
     * null means no location is known yet.
     */
    internal val combinedLocationState = MutableStateFlow<LatLng2?>(null)

    /**
     * Exposes the same MutableStateFlow instance, not a read-only view.
     */
    val combinedLocation = combinedLocationState

    /**
     * Null until the first combined emission reaches a subscriber.
     */
    val myLocationState = combine(
        locationRepository.observeLocationState(),
        prefFlow.settingsPublicAo,
        StateToResultFunction(),
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = null,
    )

    /**
     * Until the first emission, the UI shows an unstruck count of "0" and no items.
     */
    val mapUiState = mapUiStateFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = MapUiState(StrikeableText("0", false), emptyList()),
    )

    val autocenter = prefFlow.settingsPublicAq

    /**
     * Repeated values are dropped, and the value is false until the first emission.
     */
    val saveLog = LongPresenceFlow(pelvaRaRepository.activeSessionIdFlow)
        .distinctUntilChanged()
        .stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(), initialValue = false)

    val combineBySector = prefFlow.settingsPublicZ

    val uiEvents: UiEventEmitter by rememberUiEventQueue()

    /**
     * Posted by onMyLocationClick; postValue delivers the value on the main thread.
     */
    private val _liveEvents = MutableLiveData<Event<LatLng2>>()
    val liveEvents: LiveData<Event<LatLng2>> = _liveEvents

    /**
     * Both jobs run as children of one coroutine on the default dispatcher, off the main thread,
     * and are cancelled with viewModelScope.
     */
    init {
        viewModelScope.launch(defaultDispatcher) {
            launch(block = CollectStateJob(this@MapViewModel))
            launch(block = CollectFilterJob(this@MapViewModel))
        }
    }

    /**
     * transformLatest cancels the running block whenever the setting emits a new value, so only
     * the newest value is processed.
     */
    private fun mapUiStateFlow() = prefFlow.settingsPublicZ.transformLatest(CombineStateFunction(this))

    /**
     * Any provider string other than "google_maps", or "google_maps" without Play services, gives
     * OsmMapType; googleMapType is passed through unchanged.
     */
    internal fun toMapType(mapProvider: String, googleMapType: Int): MapType {
        if ("google_maps" == mapProvider && googleApiAvailability.isAvailable()) {
            return MapType.GoogleMapType(googleMapType)
        }
        return MapType.OsmMapType
    }

    /**
     * Every 5000 ms the loop posts the current combined location to bottomSheetEvents; when the
     * location is null it skips the post but keeps looping.
     */
    private fun startAutocenter() {
        val currentJob = job
        // Keep a running job; start a new one only if none exists or the old one is done
        if (currentJob != null && !currentJob.isCompleted) {
            return
        }
        job = viewModelScope.launch {
            while (isActive) {
                combinedLocation.value?.let { location ->
                    bottomSheetEvents.postValue(Event(location))
                }
                delay(UPDATE_INTERVAL_MS)
            }
        }
    }

    private fun stopAutocenter() {
        // Does nothing if no loop was ever started.
        job?.cancel()
    }

    fun toggleAutocenterPref() {
        val pref = AppSettings.autocenterEnabled
        val enabled = pref.value
        // enabled is the value before the flip: false means the setting is now on and the loop
        // starts; true means it is now off and the loop stops.
        val newValue = !enabled
        pref.value = newValue

        analyticsTracker.log(AnalyticsEvents.Map.prefAutocenterChanged(newValue))

        if (!enabled) {
            startAutocenter()
            return
        }
        stopAutocenter()
    }

    fun setBounds(bounds: MapCoordinate) {
        boundsState.value = bounds
    }

    fun setCenter(center: LatLng2) {
        centerState.value = center
    }

    fun toggleCombineBySectorPref() {
        val pref = AppSettings.combineBySectorEnabledV2
        // The new value is logged, not the old one.
        val newValue = !pref.value
        pref.value = newValue

        analyticsTracker.log(AnalyticsEvents.Map.prefCombineBySectorChanged(newValue))
    }

    fun addCenter() {
        centerState.value?.let {
            mapSearchBottomSheetHelper.addCenter(it)
        }
    }

    fun hideMapHint() {
        AppSettings.showMapBanner.value = false
    }

    fun onScanLocationChanged() {
        val enabled = AppSettings.scanLocation.value
        // A permission request is raised only when the setting is on and permission is missing;
        // the analytics event is logged in every case.
        if (enabled && !locationRepository.hasLocationPermission()) {
            uiEvents.addEvent(MapUiEvent.LocationPermissionRequired)
        }
        analyticsTracker.log(AnalyticsEvents.Location.prefScanLocationChanged(enabled))
    }

    fun checkLocationPermission() {
        // Exactly one of the two events is emitted.
        if (locationRepository.hasLocationPermission()) {
            uiEvents.addEvent(MapUiEvent.LocationPermissionGranted)
            return
        }
        uiEvents.addEvent(MapUiEvent.RequestLocationPermission)
    }

    fun toggleSaveLogPref() {
        viewModelScope.launch {
            // The call runs inside the coroutine, and its result is the new state; an event is
            // shown only when logging was turned off.
            val enabled = pelvaRaRepository.toggleSaveLog()
            if (!enabled) {
                uiEvents.addEvent(MapUiEvent.SaveLogDisabled)
            }
            analyticsTracker.log(AnalyticsEvents.Log.prefSaveLogChanged(enabled))
        }
    }

    fun toggleMapProvider() {
        val pref = AppSettings.mapSource
        // Any value other than "google_maps", including "osm", switches to "google_maps".
        pref.value = if ("google_maps" == pref.value) "osm" else "google_maps"
    }

    fun onMyLocationClick() {
        val location = combinedLocationState.value
        // Posts the location when one is known; otherwise the user is told the location is
        // unavailable.
        if (location != null) {
            _liveEvents.postValue(Event(location))
            return
        }
        uiEvents.addEvent(MapUiEvent.LocationUnavailable)
    }

    fun setRadioGeneration(radioGeneration: NetworkGeneration) {
        mapSearchBottomSheetHelper.setRadioGeneration(radioGeneration)
    }

    fun refresh() {
        mapSearchBottomSheetHelper.refresh()
    }

    fun searchAtCenter() {
        centerState.value?.let {
            mapSearchBottomSheetHelper.searchAt(it)
        }
    }

    fun clearSelection() {
        mapSearchBottomSheetHelper.clearSelection()
    }

    fun setNetwork(network: MapSearchNetworkUiModel) {
        mapSearchBottomSheetHelper.setNetwork(network)
    }

    /**
     * The index is stored without a range check against the tab list.
     */
    fun selectTab(index: Int) {
        tabsInfoState.update {
            it.copy(selectedTabIndex = index)
        }
    }

    fun onTabSelected() {
        // Does nothing when autocenter is off; when a loop is already running, startAutocenter
        // ignores the call.
        if (AppSettings.autocenterEnabled.value) {
            startAutocenter()
        }
    }

    /**
     * Stops the loop without changing the setting, so a later onTabSelected can restart it.
     */
    fun pauseAutocenter() {
        stopAutocenter()
    }

    data class MapUiState(
        val itemsCount: StrikeableText,
        val items: List<CellItem>,
    )

    companion object {

        /**
         * This equals 5000 ms, the pause between autocenter posts.
         */
        internal val UPDATE_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5L)
    }
}
