/*
 * Holds the map view model's pieces as function objects. They turn location states into a nullable
 * fix, build the map tab's menu, and turn the visible bounds into cell markers read from the
 * database, grouped by site when asked. Two more jobs, run for as long as they collect, keep the
 * combined location and the search tabs up to date. Each piece reads its flows and the database
 * through the MapViewModel it was given.
 */
package app.map

import android.location.Location
import app.ads.LocationState
import app.mapsearch.model.MapSearchTabsInfoUiModel
import app.promotion.HomeMenuItem
import app.promotion.UiText
import com.dalvavel.netmonitor.R
import geo.LatLng2
import geolocation.entity.CellExtendedEntity
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope

/**
 * The fix of an enabled location state, null while location is off.
 */
class LocationFlow(private val source: Flow<LocationState>) : Flow<Location?> {
    override suspend fun collect(collector: FlowCollector<Location?>) {
        // Each upstream state yields exactly one emission, so switching location off emits null
        // rather than leaving the last fix in place.
        source.collect { collector.emit((it as? LocationState.Enabled)?.location) }
    }
}

/**
 * The map tab's menu: locate, search, layers (Google Maps only), autocenter, combine by sector
 * and the options dialog.
 */
internal class MapItemsFunction(
    private val viewModel: MapViewModel,
) : suspend (String, Boolean, Boolean) -> List<HomeMenuItem> {
    override suspend fun invoke(mapSource: String, autocenter: Boolean, combineBySector: Boolean): List<HomeMenuItem> =
        buildList {
            add(HomeMenuItem(R.id.menu_locate, UiText.Res(R.string.map_menu_locate)))
            add(HomeMenuItem(R.id.menu_search, UiText.Res(R.string.map_menu_search)))
            // The layers entry appears only when mapSource resolves to a GoogleMapType; autocenter
            // and combine-by-sector carry their current setting as a checked state.
            if (viewModel.toMapType(mapSource, 1) is MapType.GoogleMapType) {
                add(HomeMenuItem(R.id.menu_layers, UiText.Res(R.string.map_menu_layers)))
            }
            add(HomeMenuItem(R.id.menu_autocenter, UiText.Res(R.string.map_menu_autocenter), true, autocenter))
            add(HomeMenuItem(R.id.menu_combine_by_sector, UiText.Res(R.string.map_menu_combine_by_sector), true, combineBySector))
            add(HomeMenuItem(R.id.menu_options, UiText.Res(R.string.map_menu_options)))
        }
}

internal class HasItemsFunction : suspend (MapSearchTabsInfoUiModel) -> Boolean {
    /**
     * True as soon as the tabs list holds at least one tab.
     */
    override suspend fun invoke(tabsInfo: MapSearchTabsInfoUiModel): Boolean = !tabsInfo.tabs.isEmpty()
}

/**
 * Whether the own position can be shown: scanning is on and location is enabled.
 */
internal class StateToResultFunction : suspend (LocationState, Boolean) -> Boolean? {
    /**
     * True only when scanning is on and the state is Enabled; a Disabled state gives false even
     * with scanning on.
     */
    override suspend fun invoke(state: LocationState, scanLocation: Boolean): Boolean? =
        scanLocation && state is LocationState.Enabled
}

/**
 * Stored cells inside the visible bounds as markers, combined by site when the setting asks;
 * above MAX_ITEMS markers only the (struck) count is shown.
 */
internal class CombineStateFunction(
    private val viewModel: MapViewModel,
) : suspend (FlowCollector<MapViewModel.MapUiState>, Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MapViewModel.MapUiState>, combineBySector: Boolean) {
        // filterNotNull waits for the first bounds, and flatMapLatest cancels the previous query
        // whenever the bounds change, so only the latest viewport's cells are emitted. The corners
        // are scaled to integer 1e-6 degrees, the unit the cells are stored in.
        collector.emitAll(
            viewModel.boundsState.filterNotNull().flatMapLatest { bounds ->
                viewModel.appDatabase.cellDao().findInBounds(
                    (bounds.southwest.latitude * 1E6).toInt(),
                    (bounds.southwest.longitude * 1E6).toInt(),
                    (bounds.northeast.longitude * 1E6).toInt(),
                    (bounds.northeast.latitude * 1E6).toInt(),
                )
            }.map { cells -> toUiState(cells, combineBySector) },
        )
    }

    private fun toUiState(cells: List<CellExtendedEntity>, combineBySector: Boolean): MapViewModel.MapUiState {
        // For network type 13 with combining on, the cid loses its low 8 bits: cids 0x1234501 and
        // 0x1234502 both give site 0x12345 and share one marker. Every other cell keeps its own
        // cid.
        val groups = cells.groupBy { cell ->
            val site = if (combineBySector && cell.networkType == 13) cell.cid shr 8 else cell.cid
            "${cell.mcc};${cell.mnc};${cell.lac};$site"
        }
        // Above 250 groups no markers are built: 300 groups give the struck label "300" and an
        // empty list.
        if (groups.size > MAX_ITEMS) {
            return MapViewModel.MapUiState(StrikeableText(groups.size.toString(), true), emptyList())
        }
        // A marker's position is the mean of its cells' positions. Its icon count is the group
        // size, which makes CellIconRenderer draw the number. The accuracy circles are centred on
        // the first cell and added only when that accuracy is positive. The polyline is kept only
        // with more than two points.
        val items = groups.map { (key, group) ->
            val points = group.map { positionOf(it) }
            val first = group.first()
            CellItem(
                key = key,
                position = LatLng2(points.map { it.latitude }.average(), points.map { it.longitude }.average()),
                title = group.joinToString { "${it.mcc} ${it.mnc} ${it.lac} ${it.cid}" },
                snippet = first.clfDataEntity.clfInfo ?: first.geolocationDataEntity.geolocationInfo,
                iconKey = CellItem.CellIconKey(first.networkType, group.size),
                tag = CellItem.CellUpdate(
                    primary = first.geolocationDataEntity.takeIf { it.geolocationAccuracy > 0 }
                        ?.let { CellInfo2(positionOf(first), it.geolocationAccuracy.toDouble()) },
                    secondary = first.clfDataEntity.takeIf { it.clfAccuracy > 0 }
                        ?.let { CellInfo2(positionOf(first), it.clfAccuracy.toDouble()) },
                    polyline = if (points.size > 2) points else emptyList(),
                ),
            )
        }
        return MapViewModel.MapUiState(StrikeableText(items.size.toString(), false), items)
    }

    // CLF first, then the looked-up geolocation, then the CDMA base station position (all in 1e-6 degrees)
    private fun positionOf(cell: CellExtendedEntity): LatLng2 {
        // Each source counts only when both coordinates are non-zero: CLF (0, 27500000) falls
        // through to the geolocation pair. The chosen pair is divided by 1e6, so 53900000 becomes
        // 53.9.
        val clf = cell.clfDataEntity
        val geo = cell.geolocationDataEntity
        val (lat, lon) = when {
            clf.clfLatitude != 0 && clf.clfLongitude != 0 -> clf.clfLatitude to clf.clfLongitude
            geo.geolocationLatitude != 0 && geo.geolocationLongitude != 0 -> geo.geolocationLatitude to geo.geolocationLongitude
            else -> cell.cdmaLatitude to cell.cdmaLongitude
        }
        return LatLng2(lat / 1E6, lon / 1E6)
    }

    companion object {
        const val MAX_ITEMS = 250
    }
}

/**
 * Keeps combinedLocation: the device fix, else the cell position, else the last known location.
 */
internal class CollectStateJob(
    private val viewModel: MapViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * collect suspends until the combined flows complete or the caller's coroutine is cancelled;
     * each pair of values goes through ResolveLocationFunction before reaching the collector.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        combine(
            viewModel.locationFlow,
            viewModel.pelvaRaRepository.averagesFlow,
            ResolveLocationFunction(),
        ).collect(CombinedLocationCollector(viewModel))
    }
}

/**
 * Mirrors the search helper's tabs into the tabs shown by the sheet, keeping the selection in range.
 */
internal class CollectFilterJob(
    private val viewModel: MapViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.tabsState.collect { tabs ->
            viewModel.tabsInfoState.update {
                // The selected index is clamped into the new tab range: index 3 with two tabs
                // becomes 1, and an empty list gives 0.
                it.copy(tabs = tabs.toPersistentList(), selectedTabIndex = it.selectedTabIndex.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)))
            }
        }
    }
}
