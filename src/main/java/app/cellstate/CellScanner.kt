/*
 * Tracks cell radio state. It keeps the latest cell snapshot, a cache of signal values per cell
 * and a signal history per cell that is rebuilt once a second while scanning is allowed. start
 * launches two collectors under one job. The first watches the readiness flow and drives a
 * one-second ticker that merges the cache into signalHistoryFlow. The second stores each new
 * snapshot, updates the cache and may set premiumFlag when a cell's MCC is in a remotely
 * configured set. stop cancels that job and clears all cell state; the started flag makes repeated
 * start or stop calls return early.
 */
package app.cellstate

import androidx.core.util.valueIterator
import activity.compose.GpsScanner
import app.permission.PermissionManager
import coroutines.ApplicationScope
import coroutines.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import app.remoteconfig.RemoteConfigSource
import cellstate.CellState
import cellstate.CellStateChanged
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.seconds
import logging.Logger
import paywall.PurchaseManager
import app.platform.tickerFlow
import app.radio.SignalHistory

@Singleton
class CellRepository @Inject constructor(
    @ApplicationScope private val defaultScope: CoroutineScope,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val cellHelper: CellStateRepository,
    locationRepository: GpsScanner,
    permissionManager: PermissionManager,
    private val firebaseRemoteConfigHolder: RemoteConfigSource,
    private val premiumRepository: PurchaseManager,
) {

    /**
     * Parent job of both collectors launched in start; cancelling it stops the ticker and the
     * cell-state collection together.
     */
    private var scanJob: Job? = null
    private var started = false

    val premiumFlag = MutableStateFlow(false)
    val signalHistoryFlow = MutableStateFlow<Map<Int, SignalHistory>>(LinkedHashMap())
    /**
     * Latest signal value per cell key, or null when no value could be read. It is written by the
     * cell collector and read by the ticker, so every access locks on the map itself.
     */
    private val cellsCache = mutableMapOf<Int, Int?>()
    private val _selectedCell = MutableStateFlow<CellStateChanged?>(null)
    val selectedCell: StateFlow<CellStateChanged?> = _selectedCell.asStateFlow()

    /**
     * gpsEnabled is reported as true whenever cellHelper.isAtLeastOreo is false, whatever the
     * location scanner says.
     */
    val permissionStateFlow: Flow<ScanState> = combine(
        locationRepository.observeScanning(),
        permissionManager.state
    ) { gpsEnabled, permState ->
        ScanState(
            !cellHelper.isAtLeastOreo || gpsEnabled,
            permState.phoneGranted,
            permState.locationGranted
        )
    }.distinctUntilChanged()

    private val isReadyFlow: Flow<Boolean> =
        permissionStateFlow.map { ready ->
            ready.phoneGranted && ready.locationGranted && ready.gpsEnabled
        }.distinctUntilChanged()

    /**
     * Both lazy and CoroutineStart.LAZY are used, so the remote fetch begins only on the first
     * await in markPremiumCell and runs once. Later awaits reuse that result.
     */
    private val premiumCellIds: Deferred<Set<Int>> by lazy {
        defaultScope.async(start = CoroutineStart.LAZY) {
            val remote = firebaseRemoteConfigHolder.docsMccListJson
            val mccSet = fetchMccSetRemote(remote)
            Logger.debug("mccSetDeferred: $mccSet")
            mccSet
        }
    }

    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun cellStateFlow(cellId: Int): Flow<CellState?> =
        _selectedCell.mapLatest { cellState ->
            cellState?.let { selectCell(it, cellId) }
        }

    private fun mergeCellMaps(
        oldCells: Map<Int, SignalHistory>,
        newCells: Map<Int, Int?>
    ): Map<Int, SignalHistory> {
        val result = LinkedHashMap<Int, SignalHistory>()
        // Keys are the union of both maps; a cell with no new reading keeps its history as it was.
        for (cid in oldCells.keys + newCells.keys) {
            // Each tick builds a fresh history: the old items, then the cached level. The cache
            // keeps its values between ticks, so a cell whose cached level is -90 gains another
            // -90 item every second, while a null level leaves its history unchanged.
            val merged = SignalHistory()
            val oldCell = oldCells.get(cid)
            oldCell?.items?.forEach { merged.add(it) }
            // Int.MAX_VALUE is treated as no reading
            val newLevel = newCells.get(cid)?.takeIf { it != Int.MAX_VALUE }
            newLevel?.let { merged.add(SignalHistory.Item(it)) }
            result.put(cid, merged)
        }
        return result
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun start() {
        if (started) return
        started = true
        Logger.debug("start")
        // Cancels any job that may still be running before replacing it.
        scanJob?.cancel()
        scanJob = defaultScope.launch {
            launch {
                // flatMapLatest cancels the running ticker each time readiness changes. Going
                // not-ready empties the history; going ready starts a new ticker.
                isReadyFlow.flatMapLatest { ready ->
                    if (ready) {
                        tickerFlow(1.seconds).onEach {
                            // update may run the merge again if another write lands in between, so
                            // the merge builds new objects and does not mutate current.
                            signalHistoryFlow.update { current ->
                                synchronized(cellsCache) { mergeCellMaps(current, cellsCache) }
                            }
                        }
                    } else {
                        signalHistoryFlow.value = LinkedHashMap()
                        emptyFlow()
                    }
                }.collect()
            }
            launch {
                // collectLatest cancels the previous handler when a new snapshot arrives. A
                // handler still suspended in markPremiumCell's await therefore never reaches
                // storeCellIds.
                cellHelper.cellStateChanges().collectLatest { cell ->
                    _selectedCell.value = cell
                    markPremiumCell(cell)
                    storeCellIds(cell)
                }
            }
        }
    }

    private fun selectCell(
        cellState: CellStateChanged,
        cellId: Int
    ): CellState? {
        val array = cellState.cellChangeTypeCellStateArray
        // Returns the first entry whose slot index matches, or null if none does.
        for (i in 0..<array.size()) {
            if (array.valueAt(i).second.network.slotIndex == cellId) {
                return array.valueAt(i).second
            }
        }
        return null
    }

    private fun storeCellIds(cellState: CellStateChanged) {
        val array = cellState.cellChangeTypeCellStateArray
        for (i in 0..<array.size()) {
            val cellId = array.keyAt(i)
            val changeType = array.valueAt(i).first
            val cellDescription = array.valueAt(i).second.cell
            // Only entries whose change type has bit value 4 set refresh the cache: 5 does, 3 does
            // not.
            if ((changeType and 4) > 0) {
                synchronized(cellsCache) {
                    cellsCache[cellId] = cellDescription?.cellSignalStrength?.getSignalData()?.value
                }
            }
        }
    }

    private suspend fun markPremiumCell(cellState: CellStateChanged) {
        // Once set, the flag is never reset here, not even by stop, so the remote set is no longer
        // needed.
        if (premiumFlag.value) return
        val mccSet = premiumCellIds.await()
        // An empty set comes from a blank or unparsable config and turns off premium marking.
        if (mccSet.isEmpty()) return
        for (pair in cellState.cellChangeTypeCellStateArray.valueIterator().asSequence()) {
            // A missing or non-numeric MCC gives null, which never matches an Int in the set.
            val mcc = pair.second.network.mcc?.toIntOrNull()
            if (mcc in mccSet) {
                premiumFlag.value = true
                break
            }
        }
    }

    /**
     * Parses a JSON array of integers on the IO dispatcher, for example "[1,2,2]" gives {1, 2}.
     * Any parse error is logged and yields an empty set.
     */
    private suspend fun fetchMccSetRemote(remoteConfig: String): Set<Int> = withContext(ioDispatcher) {
        if (remoteConfig.isBlank()) {
            return@withContext emptySet()
        }
        try {
            json.decodeFromString<Array<Int>>(remoteConfig).toSet()
        } catch (ex: Exception) {
            Logger.error(ex)
            emptySet()
        }
    }

    fun stop() {
        if (!started) return
        started = false
        scanJob?.cancel()
        scanJob = null
        // Resets the cell state so that observers of selectedCell and signalHistoryFlow see empty
        // values after stopping.
        _selectedCell.value = null
        synchronized(cellsCache) { cellsCache.clear() }
        signalHistoryFlow.value = LinkedHashMap()
        Logger.debug("stop")
    }
}
