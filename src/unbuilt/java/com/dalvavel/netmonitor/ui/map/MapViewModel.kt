/*
 * Backs a map screen: it merges live network state, stored cells from the database inside the
 * visible bounds, and the current cells from sticky bus events into MapData for the view. onStart
 * launches the map pipeline, starts the periodic autocenter loop if enabled and registers for bus
 * events, and onStop undoes all three, so each onStart should be followed by onStop before the
 * next. Search fields and selection state are delegated to a helper created on viewModelScope.
 * One-shot UI signals go out as Event values on private MutableLiveData fields, each exposed
 * read-only through an alias property.
 */
package com.dalvavel.netmonitor.ui.map

import ae.CellClusterer
import ae.MapData
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import ce.MapSearchBottomSheetHelper
import com.dalvavel.netmonitor.db.AppDatabase
import dc.AnalyticsEvents
import dc.AnalyticsTracker
import de.Network
import gc.CellsStateChangedEvent
import java.util.concurrent.TimeUnit
import app.quadano.SettingsStore
import app.quadano.AppSettings
import app.quadano.PrefCombiner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ld.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import tc.PelvaRaRepository
import timber.log.Timber
import wb.MapBounds
import wb.MapPoint
import yb.NetmonitorManager
import yb.mapPointOf
import yb.mapPointOfCell

class MapViewModel(
    private val appDatabase: AppDatabase,
    private val eventBus: EventBus,
    private val prefRepository: PrefCombiner,
    private val pelvaRaRepository: PelvaRaRepository,
    prefFlow: SettingsStore,
    private val analyticsTracker: AnalyticsTracker,
    private val defaultDispatcher: CoroutineDispatcher,
    private val netmonitorManager: NetmonitorManager,
    mapSearchBottomSheetHelperFactory: MapSearchBottomSheetHelper.Factory,
) : ViewModel() {

    /**
     * Handle for the collector started in onStart; onStop cancels it so map data is not rebuilt
     * while the screen is stopped.
     */
    private var startJob: Job? = null
    private var autocenterJob: Job? = null

    /**
     * The helper is bound to viewModelScope, so its work ends when this ViewModel is cleared.
     */
    private val mapSearchBottomSheetHelper: MapSearchBottomSheetHelper =
        mapSearchBottomSheetHelperFactory.create(viewModelScope)

    /**
     * The search and selection states below are the helper's own objects, re-exposed unchanged so
     * the view observes a single owner.
     */
    val locationState = mapSearchBottomSheetHelper.locationState
    val mccState = mapSearchBottomSheetHelper.mccState
    val lacState = mapSearchBottomSheetHelper.lacState
    val mncState = mapSearchBottomSheetHelper.mncState
    val networkState = mapSearchBottomSheetHelper.networkState
    val pelvaRaEnabledState = mapSearchBottomSheetHelper.pelvaRaEnabledState
    val autocenterState = mapSearchBottomSheetHelper.autocenterState
    val sectorState = mapSearchBottomSheetHelper.sectorState
    val infoSelection = mapSearchBottomSheetHelper.infoSelection

    /**
     * Stays null until the view calls setBounds, and buildMapFlow filters out nulls, so no map
     * data is produced before the first bounds arrive.
     */
    private val boundsState = MutableStateFlow<MapBounds?>(null)

    private val centerState = MutableStateFlow<MapPoint?>(null)

    private val netmonitorFlow = netmonitorManager.stateFlow()

    private val userLocationFlow = netmonitorFlow.map { state -> state.location }

    val userLocationLiveData = userLocationFlow.asLiveData()

    /**
     * distinctUntilChanged drops repeated identical points, so an unchanged user location does not
     * rebuild the map items.
     */
    private val combinedLocationFlow = userLocationFlow
        .map { location -> location?.let { mapPointOf(it) } }
        .distinctUntilChanged()

    private val locationSelection = MutableStateFlow<MapPoint?>(null)

    val locationSelectionLiveData = locationSelection.asLiveData()

    /**
     * Pairs each network state with the current display prefs; it holds null until both sources
     * have emitted and is only collected while it has subscribers.
     */
    val boundsFlow = combine(
        netmonitorFlow,
        prefFlow.displayPrefsFlow()
    ) { state, displayPrefs -> state to displayPrefs }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private val searchState = MutableStateFlow<MapData?>(null)

    val searchLiveData = searchState.filterNotNull().asLiveData()

    val prefFlowLiveData = prefFlow.mapPrefsFlow().asLiveData()

    val pelvaRaLiveData = pelvaRaRepository.loggingStateFlow()
        .map { state -> state.isLogging }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * Replaced whole on each bus event; an empty list means no current cells.
     */
    private val cellsState = MutableStateFlow(emptyList<Any>())

    val scanLocationFlow = prefFlow.scanLocationFlow()

    private val scanLocationEvent = MutableLiveData<Event<Any>>()
    val scanLocationEventAlias: LiveData<Event<Any>> = scanLocationEvent

    private val noLocationEvent = MutableLiveData<Event<Any>>()
    val noLocationEventAlias: LiveData<Event<Any>> = noLocationEvent

    private val scanEvent = MutableLiveData<Event<Any>>()
    val scanEventAlias: LiveData<Event<Any>> = scanEvent

    private val locationEvent = MutableLiveData<Event<MapPoint>>()
    val locationEventAlias: LiveData<Event<MapPoint>> = locationEvent

    /**
     * Keeps locationSelection up to date for showLocation and the autocenter loop, running on the
     * injected dispatcher for the ViewModel's lifetime.
     */
    init {
        // Prefer the user location, fall back to the cell position, then to the last known location
        viewModelScope.launch(defaultDispatcher) {
            combine(
                userLocationFlow,
                netmonitorManager.cellPositionFlow()
            ) { location, cellPosition ->
                location?.let { mapPointOf(it) } ?: cellPosition?.let { mapPointOfCell(it) }
            }.collectLatest { combinedLocation ->
                Timber.a("init: combinedLocation=$combinedLocation")
                // If both the user location and the cell position are null, the last known
                // location is used, and the result may still be null.
                locationSelection.value = combinedLocation
                    ?: netmonitorManager.lastLocation()?.let { mapPointOf(it) }
            }
        }
    }

    /**
     * A change in cell settings restarts the whole combine through flatMapLatest. combine emits
     * only after all three inner flows have emitted once, and any later change in location, bounds
     * or current cells regroups everything.
     */
    private fun buildMapFlow(): Flow<MapData> {
        return prefRepository.cellsSettingsFlow().flatMapLatest { settings ->
            combine(
                combinedLocationFlow,
                boundsState.filterNotNull().flatMapLatest { bounds ->
                    appDatabase.cellDao().cellsInBounds(bounds)
                },
                cellsState.map { cells -> CellClusterer.indexCells(cells, settings) }.distinctUntilChanged()
            ) { location, storedCells, currentCells ->
                val groupedCells = CellClusterer.groupCells(storedCells, currentCells, settings)
                // More than 250 groups: only the count is reported
                if (groupedCells.size > 250) {
                    // For example, 300 groups give MapData(300, true, emptyList()), while exactly
                    // 250 still builds the items; skipping item building keeps large areas cheap.
                    MapData(groupedCells.size, true, emptyList())
                } else {
                    MapData(groupedCells.size, false, CellClusterer.buildItems(location, groupedCells, settings))
                }
            }
        }
    }

    fun setBounds(bounds: MapBounds) {
        boundsState.value = bounds
    }

    fun setCenter(center: MapPoint) {
        centerState.value = center
    }

    fun moveToCenter() {
        // Does nothing if setCenter has not been called yet.
        centerState.value?.let { mapSearchBottomSheetHelper.moveToCenter(it) }
    }

    private fun startAutocenter() {
        // A new loop is launched when there is no job yet or when n() does not return false, so
        // repeated calls do not stack loops.
        if (autocenterJob?.n() != false) {
            autocenterJob = viewModelScope.launch {
                while (isActive) {
                    // Re-sends the current selection every AUTOCENTER_DELAY_MS until cancelled;
                    // ticks with a null selection are skipped but the loop keeps waiting.
                    locationSelectionLiveData.value?.let { location ->
                        infoSelection.o(Event(location))
                    }
                    delay(AUTOCENTER_DELAY_MS)
                }
            }
        }
    }

    private fun stopAutocenter() {
        autocenterJob?.cancel()
    }

    fun showLocation() {
        val location = locationSelection.value
        // With no location from the user, the cell or the last known position, the view gets
        // noLocationEvent instead.
        if (location != null) {
            locationEvent.o(Event(location))
        } else {
            noLocationEvent.o(Event(Any()))
        }
    }

    fun selectNetwork(network: Network) {
        mapSearchBottomSheetHelper.selectNetwork(network)
    }

    fun clearNetworkSelection() {
        mapSearchBottomSheetHelper.clearNetworkSelection()
    }

    fun setMcc(value: String) {
        mapSearchBottomSheetHelper.setMcc(value)
    }

    fun setLac(value: String) {
        mapSearchBottomSheetHelper.setLac(value)
    }

    fun setCid(value: String) {
        mapSearchBottomSheetHelper.setCid(value)
    }

    fun setMnc(value: String) {
        mapSearchBottomSheetHelper.setMnc(value)
    }

    fun clearSelection() {
        mapSearchBottomSheetHelper.clearSelection()
    }

    fun resetSearch() {
        mapSearchBottomSheetHelper.resetSearch()
    }

    fun attachActivity(value: Activity) {
        mapSearchBottomSheetHelper.attachActivity(value)
    }

    fun toggleSectorCombine() {
        // The new value is computed from the stored setting and written back before being tracked,
        // so analytics record the state after the toggle.
        val newValue = !AppSettings.combineBySectorEnabledV2.value
        AppSettings.combineBySectorEnabledV2.value = newValue
        analyticsTracker.track(AnalyticsEvents.MapPrefs.prefCombineBySectorChanged(newValue))
    }

    fun toggleScanLocation() {
        val newValue = AppSettings.scanLocation.toggle()
        // Only turning scanning on while location is disabled raises scanLocationEvent; turning it
        // off never does.
        if (newValue && !netmonitorManager.isLocationEnabled()) {
            scanLocationEvent.o(Event(Any()))
        }
        analyticsTracker.track(AnalyticsEvents.LocationPrefs.prefScanLocationChanged(newValue))
    }

    fun toggleAutocenter() {
        val newValue = !AppSettings.autocenterEnabled.value
        AppSettings.autocenterEnabled.value = newValue
        analyticsTracker.track(AnalyticsEvents.MapPrefs.prefAutocenterChanged(newValue))
        // The running loop follows the new setting at once rather than waiting for the next
        // onStart.
        if (newValue) {
            startAutocenter()
        } else {
            stopAutocenter()
        }
    }

    fun toggleSaveLog() {
        viewModelScope.launch {
            // toggleLogging suspends, so this runs in a coroutine, and its result is the logging
            // state after the switch.
            val enabled = pelvaRaRepository.toggleLogging()
            // scanEvent fires only when logging has just been turned off.
            if (!enabled) {
                scanEvent.o(Event(Any()))
            }
            analyticsTracker.track(AnalyticsEvents.LogPrefs.prefSaveLogChanged(enabled))
        }
    }

    fun onStart() {
        Timber.c("handleStart")
        // Uses the same guard as startAutocenter, so a second onStart does not launch a second
        // collector while the first is still held.
        if (startJob?.n() != false) {
            startJob = viewModelScope.launch(defaultDispatcher) {
                // collectLatest drops an unfinished update when newer map data arrives, and
                // searchState keeps only the latest value.
                buildMapFlow().collectLatest { mapData ->
                    searchState.value = mapData
                }
            }
        }

        val autocenter = AppSettings.autocenterEnabled.value
        if (autocenter) {
            startAutocenter()
        }

        // Registration comes after the pipeline starts; because the subscriber is sticky, the last
        // posted CellsStateChangedEvent is delivered right away and fills cellsState.
        eventBus.register(this)
    }

    fun onStop() {
        Timber.c("handleStop")
        startJob?.cancel()

        stopAutocenter()

        eventBus.unregister(this)
    }

    /**
     * Called by the EventBus for each posted event while this object is registered; a null event
     * or null cells set the list to empty.
     */
    @Subscribe(sticky = true)
    fun onCellsStateChangedEvent(event: CellsStateChangedEvent?) {
        cellsState.value = event?.cells ?: emptyList()
    }

    companion object {
        /**
         * Five seconds between autocenter ticks.
         */
        private val AUTOCENTER_DELAY_MS: Long = TimeUnit.SECONDS.toMillis(5)
    }
}
