/*
 * Builds the cell screen's state as one ContentState stream from permission state, cell results,
 * signal history, display settings, location readings and hidden MCC codes. createCellFlow checks
 * permissions and GPS first. It then maps each combined cellUiState array through buildState,
 * which keeps the subscriptions picked by the signal indices, turns them into UI models and adds a
 * download banner for MCCs that filterNewMccs reports. Location info comes from
 * createLocationFlow, but only while settingsPublicK emits true. The public StateFlows use
 * WhileSubscribed(5000), so upstream work stops five seconds after the last collector leaves.
 */
package app.cell.ui2

import activity.compose.GpsScanner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.ChannelUtils
import app.ads.LocationState
import app.cell.ui.ClfDownloadBannerUiModel
import app.radio.SignalHistory
import com.dalvavel.netmonitor.R
import coroutines.DefaultDispatcher
import coroutines.MainDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ui.model.ContentState
import ui.model.GpsLocationInfoUiModel
import app.cell3.SubscriptionInfo2
import app.cellresult.CellResults
import app.lanremex.PelvaRaRecorder
import app.cellstate.CellRepository
import app.quadano.QuadaNoRepository
import app.quadano.PrefCombiner
import app.quadano.AppSettings
import app.quadano.SettingsStore
import app.quadano.UnitsOfMeasurement
import app.promotion.HomeMenuItem
import app.promotion.UiText.Res
import app.cell.ui.SubscriptionUiModel
import app.ui.CellInfoUiModelMapper
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import java.util.Locale
import kotlin.math.abs

@HiltViewModel
class CellViewModel @Inject constructor(
    prefRepository: PrefCombiner,
    private val prefFlow: SettingsStore,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val userDataRepository: QuadaNoRepository,
    private val cellRepository: CellRepository,
    private val locationRepository: GpsScanner,
    private val subscriptionUiModelMapper: CellInfoUiModelMapper,
    private val netmonitorManager: PelvaRaRecorder,
) : ViewModel() {

    /**
     * Exposed as prefState unchanged; settingsPublicP is already a StateFlow, so no stateIn is
     * applied.
     */
    private val _cellState: StateFlow<Boolean> =
        prefFlow.settingsPublicP

    /**
     * Collectors see false until PremiumFilterFlow emits its first value.
     */
    private val _cellFlagState: StateFlow<Boolean> =
        PremiumFilterFlow(prefFlow.settingsPublicAp)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000L),
                initialValue = false,
            )

    /**
     * The StateFlow is only built, and its sharing only set up in viewModelScope, when menuItems
     * is first read. Early collectors can see the empty list before the two fixed items arrive.
     */
    private val _homeMenuItems: StateFlow<List<HomeMenuItem>> by lazy {
        flowOf(
            listOf(
                HomeMenuItem(R.id.menu_cell_configure, Res(R.string.cell_menu_configure)),
                HomeMenuItem(R.id.menu_velme_nex, Res(R.string.cell_menu_velme_nex)),
            )
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = emptyList(),
        )
    }

    // Values in order: cells data, signal history, UI settings, location info, hidden MCCs
    private val cellUiState: Flow<Array<Any?>> =
        prefRepository.cidPresentationFlow()
            .flatMapLatest { settings ->
                combine(
                    listOf<Flow<Any?>>(
                        netmonitorManager.cellResults,
                        cellRepository.signalHistoryFlow,
                        flowOf(settings),
                        createLocationFlow(settings.unitsOfMeasurement),
                        userDataRepository.hiddenMccFlow,
                    )
                ) { it }
            }
            .distinctUntilChanged()

    /**
     * Starts as Loading and keeps that value until createCellFlow emits its first permission-based
     * state.
     */
    private val _cellsState: StateFlow<ContentState> =
        createCellFlow()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000L),
                initialValue = ContentState.Loading,
            )

    private fun buildLocationInfo(r: LocationState?, units: UnitsOfMeasurement): GpsLocationInfoUiModel? {
        // Any reading that is not LocationState.Enabled with a location, or a null reading, gives no location info.
        val loc = (r as? LocationState.Enabled)?.location ?: return null
        // Accuracy is left null when the fix has no accuracy or reports 0. Otherwise it is the
        // converted distance followed by the unit abbreviation.
        return GpsLocationInfoUiModel(
            accuracy = if (loc.hasAccuracy() && loc.accuracy > 0)
                "${ChannelUtils.distanceFromMeters(units, loc.accuracy)} ${units.abbreviation}"
            else null,
            coordinates = formatCoordinates(loc.latitude, loc.longitude),
        )
    }

    /**
     * Returns the mccNumber of every subscription whose networkInfo.network is non-null, so
     * entries without a network add nothing. Repeated codes collapse into one entry in the set.
     */
    private fun collectCellIds(list: List<SubscriptionInfo2>): Set<Int> =
        list.mapNotNull { info ->
            val network = info.cellInfoState.networkInfo
            if (network.network != null) network.mccNumber else null
        }.toSet()

    private suspend fun buildState(
        list: List<SubscriptionInfo2>,
        map: Map<Int, SignalHistory>,
        settings: CellUiSettings,
        location: GpsLocationInfoUiModel?,
    ): ContentState.Content {
        val cells = mapCells(list, map, settings)
        val ids = collectCellIds(list)
        val newMccs = userDataRepository.filterNewMccs(ids)
        // Example: ids {250, 310}, and filterNewMccs returns {310}, so the banner carries {310}.
        // An empty result gives null, and no banner is shown.
        val hiddenMccs = if (newMccs.isNotEmpty()) ClfDownloadBannerUiModel(newMccs.toImmutableSet()) else null
        return ContentState.Content(
            subscriptions = cells.toImmutableList(),
            showAsColumnLayout = settings.showAsColumnLayout,
            showInfo = settings.showInfo,
            clfDownloadBanner = hiddenMccs,
            gpsLocationInfo = location,
        )
    }

    /**
     * Keeps the input order. A subscriptionId with no entry in the history map passes null history
     * to the mapper.
     */
    private fun mapCells(
        list: List<SubscriptionInfo2>,
        map: Map<Int, SignalHistory>,
        settings: CellUiSettings,
    ): List<SubscriptionUiModel> = list.map { info ->
        val subscriptionIndex = info.subscriptionId
        subscriptionUiModelMapper.toUiModel(info.cellInfoState, map[subscriptionIndex], settings)
    }

    /**
     * Uses Locale.US so the decimal separator is always a dot. Zero counts as N or E. Example:
     * (-33.8688, 151.2093) gives "33.86880° S, 151.20930° E".
     */
    private fun formatCoordinates(lat: Double, lon: Double): String {
        val ns = if (lat >= 0) "N" else "S"
        val ew = if (lon >= 0) "E" else "W"
        val latStr = String.format(Locale.US, "%.5f", abs(lat))
        val lonStr = String.format(Locale.US, "%.5f", abs(lon))
        return "$latStr° $ns, $lonStr° $ew"
    }

    /**
     * The units are fixed for each flow built here; cellUiState rebuilds this flow whenever the
     * presentation settings change. flatMapLatest stops collecting locationRepository.state as
     * soon as the setting turns false. A null reading maps to null, and distinctUntilChanged drops
     * repeated equal results.
     */
    private fun createLocationFlow(units: UnitsOfMeasurement): Flow<GpsLocationInfoUiModel?> =
        prefFlow.settingsPublicK.flatMapLatest { enabled ->
            if (enabled) {
                locationRepository.state
                    .map { reading -> reading?.let { buildLocationInfo(it, units) } }
                    .distinctUntilChanged()
            } else {
                flowOf(null)
            }
        }

    /**
     * The checks run in order: both permissions, then GPS, then data. A missing permission wins
     * over disabled GPS. Every permission change restarts the inner flow.
     */
    private fun createCellFlow(): Flow<ContentState> =
        cellRepository.permissionStateFlow.flatMapLatest { state ->
            if (state.phoneGranted && state.locationGranted) {
                if (!state.gpsEnabled) {
                    flowOf(ContentState.Error(ContentState.Error.ErrorType.LOCATION_SERVICES_DISABLED))
                } else {
                    // The casts below depend on the order of the list combined in cellUiState, so
                    // reordering that list breaks them. mapLatest cancels an unfinished buildState
                    // when a newer array arrives.
                    cellUiState.mapLatest<Array<Any?>, ContentState> { values ->
                        val cellsData = values[0] as CellResults?
                        @Suppress("UNCHECKED_CAST")
                        val signalHistory = values[1] as Map<Int, SignalHistory>
                        val uiSettings = values[2] as CellUiSettings
                        // The safe cast keeps a null location as null, with no exception.
                        val location = values[3] as? GpsLocationInfoUiModel
                        if (cellsData == null) {
                            return@mapLatest ContentState.Error(ContentState.Error.ErrorType.NO_DATA)
                        }
                        // Example: two subscriptionInfos and signals [1, 5] give only the second
                        // info. Index 5 is out of range and dropped.
                        val selectedCells = cellsData.subscriptionInfos.filterCellsByIndices(cellsData.signals)
                        val mapped = buildState(
                            list = selectedCells,
                            map = signalHistory,
                            settings = uiSettings,
                            location = location,
                        )
                        // A data set whose selected cells are all filtered out is shown as
                        // NO_DATA, the same as a null CellResults.
                        if (mapped.subscriptions.isNotEmpty()) {
                            mapped
                        } else {
                            ContentState.Error(ContentState.Error.ErrorType.NO_DATA)
                        }
                    }
                }
            } else {
                flowOf(ContentState.Error(ContentState.Error.ErrorType.PHONE_AND_LOCATION_PERMISSIONS_NOT_GRANTED))
            }
        }

    /**
     * Writing false to this setting is the only action here. Anything observing showCellBannerV2
     * reacts to the new value.
     */
    fun onServiceMenuBannerCloseClick() {
        AppSettings.showCellBannerV2.value = false
    }

    /**
     * Same pattern for the Shizuku banner setting.
     */
    fun onShizukuBannerCloseClick() {
        AppSettings.showShizukuBanner.value = false
    }

    /**
     * Passes the whole set to the repository in one call. The ViewModel keeps no copy of it.
     */
    fun updateMccSet(mccSet: Set<Int>) {
        userDataRepository.hideBannerForMcc(mccSet)
    }

    val menuItems: StateFlow<List<HomeMenuItem>> get() = _homeMenuItems

    /**
     * Returns the same shared instance on every read, so all collectors share one upstream
     * collection.
     */
    val cellsState: StateFlow<ContentState> get() = _cellsState

    val prefState: StateFlow<Boolean> get() = _cellState

    val cellFlagState: StateFlow<Boolean> get() = _cellFlagState
}

/**
 * The result follows the order of indices, not the receiver's order. A repeated index repeats its
 * element, and negative or too-large indices are skipped.
 */
private fun List<SubscriptionInfo2>.filterCellsByIndices(indices: List<kotlin.Int>): List<SubscriptionInfo2> =
    indices.mapNotNull { index -> getOrNull(index) }
