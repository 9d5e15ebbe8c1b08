/*
 * Tracks cell snapshots published in cellInfoFlow and, while readiness holds, runs two collectors
 * over each non-null snapshot. One stores per-key signal strength values in mccByKey and
 * republishes accumulated histories through mccMapFlow. The other compares each cell's network MCC
 * with a set parsed once from remote config and raises matchFound on the first hit. Readiness
 * combines location state and permission state. start launches both collectors under one job, and
 * stop cancels them and clears the snapshot and histories.
 */
package app.cells

import androidx.core.util.valueIterator
import app.radio.SignalHistory
import cellinfo.CellInfoSnapshot
import of.CellState
import config.FirebaseRemoteConfigHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.serialization.json.Json
import location.LocationRepository
import logging.Logger
import paywall.PremiumRepository
import permission.PermissionManager

class CellMccTracker(
    defaultScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val cellHelper: CellHelper,
    locationRepository: LocationRepository,
    permissionManager: PermissionManager,
    private val remoteConfig: FirebaseRemoteConfigHolder,
    private val premiumRepository: PremiumRepository,
) {

    private val scope = defaultScope

    /**
     * Parent of both collectors, so cancelling it ends both at once.
     */
    private var job: Job? = null
    private var started = false

    private val matchFound = MutableStateFlow(false)

    val mccMapFlow = MutableStateFlow<Map<Int, SignalHistory>>(mutableMapOf())
    /**
     * Keys are removed only by stop, so a key missing from later snapshots keeps its last value
     * and keeps gaining history items.
     */
    private val mccByKey = mutableMapOf<Int, Int?>()
    private val cellInfoFlow = MutableStateFlow<CellInfoSnapshot?>(null)

    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * The lazy holder plus a lazily started async makes the config fetch and parse run once, on
     * the first await, and the result stays cached across stop and start.
     */
    private val cellsDeferred = lazy {
        scope.async(start = CoroutineStart.LAZY) {
            val creaatorCellsKey = remoteConfig.configKey()
            fetchMccSet(creaatorCellsKey).also {
                Logger.info("mccSetDeferred: $it")
            }
        }
    }

    /**
     * The first argument is true when cellHelper is not unavailable, or otherwise when location is
     * enabled; downstream sees a value only when it differs from the previous one by equals.
     */
    val readyState = combine(
        locationRepository.enabled,
        permissionManager.state,
    ) { locationEnabled, permissionState ->
        CellReadiness(
            !cellHelper.isUnavailable || locationEnabled,
            permissionState.granted,
            permissionState.permanentlyDenied,
        )
    }.distinctUntilChanged()

    private val readyStateFlow = readyState
        .map { it.ready }
        .distinctUntilChanged()

    val cellInfo = cellInfoFlow.asStateFlow()

    /**
     * Each new snapshot cancels pending work for the old one; emits null when the snapshot is null
     * or lacks the key.
     */
    fun cellMccFlow(key: Int): Flow<CellState?> = cellInfoFlow.transformLatest { snapshot ->
        emit(snapshot?.cellArray?.get(key)?.second)
    }

    fun matchFound() = matchFound

    fun start() {
        // Repeated calls while running are ignored, so collectors are never duplicated.
        if (started) return
        started = true
        Logger.info("start")
        job?.cancel()
        job = scope.launch {
            launch {
                // When ready turns false, flatMapLatest cancels the inner snapshot collection;
                // when it turns true again, collection restarts from the current snapshot.
                readyStateFlow
                    .flatMapLatest { ready ->
                        if (ready) {
                            cellInfoFlow.filterNotNull().onEach { cells ->
                                applyCellInfo(cells)
                                // Must follow applyCellInfo so the merge sees this snapshot's
                                // values; each snapshot appends one item per known key.
                                mccMapFlow.value = mergeCellMaps(mccMapFlow.value, mccByKey)
                            }
                        } else {
                            emptyFlow()
                        }
                    }
                    .collect()
            }
            launch {
                readyStateFlow
                    .flatMapLatest { ready ->
                        if (ready) {
                            cellInfoFlow.filterNotNull().onEach { cells ->
                                collectMccSets(cells)
                            }
                        } else {
                            emptyFlow()
                        }
                    }
                    .collect()
            }
        }
    }

    fun stop() {
        if (!started) return
        started = false
        job?.cancel()
        job = null
        // Setting null makes every cellMccFlow emit null.
        cellInfoFlow.value = null
        mccByKey.clear()
        mccMapFlow.value = mutableMapOf()
        Logger.info("stop")
    }

    // Copies each history and appends the latest value per key; Int.MAX_VALUE counts as no value.
    private fun mergeCellMaps(histories: Map<Int, SignalHistory?>, latestValues: Map<Int, Int?>): Map<Int, SignalHistory> =
        (histories.keys + latestValues.keys).associateWith { key ->
            SignalHistory().apply {
                histories[key]?.items?.forEach { add(it) }
                // With latestValues {3: -95, 5: Int.MAX_VALUE}, key 3 gains an item holding -95
                // and key 5 gains a null item.
                val value = latestValues[key]?.takeIf { it != Int.MAX_VALUE }
                add(value?.let { SignalHistory.HistoryItem(it) })
            }
        }

    private fun applyCellInfo(cells: CellInfoSnapshot) = cells.recordCellIds()

    private fun CellInfoSnapshot.recordCellIds() {
        for (i in 0 until cellArray.size()) {
            val key = cellArray.keyAt(i)
            val cellsMask = cellArray.valueAt(i).first
            val cell = cellArray.valueAt(i).second.currentCell
            // With RSRP_MASK 4, a mask of 6 gives 6 and 4 = 4, so the value is recorded; a mask of
            // 3 gives 0 and the previous value is kept.
            val hasRsrp = (cellsMask and RSRP_MASK) > 0
            if (hasRsrp) {
                val mcc = cell?.signal?.signalStrength
                mccByKey[key] = mcc
            }
        }
    }

    private suspend fun collectMccSets(cells: CellInfoSnapshot) {
        // matchFound is never reset in this class, not even by stop, so after one match later
        // snapshots are skipped.
        if (matchFound.value) return
        val mccSet = cellsDeferred.value.await()
        // A blank or unparsable config gives an empty set, and then matching never happens.
        if (mccSet.isEmpty()) return
        for (cell in cells.cellArray.valueIterator().asSequence()) {
            // A non-numeric MCC becomes null, and null is never in a Set of Int.
            val mccValue = cell.second.networkInfo.network?.mcc?.toIntOrNull()
            if (mccValue in mccSet) {
                matchFound.value = true
                break
            }
        }
    }

    /**
     * For example "[310, 311]" decodes to {310, 311}; malformed text is logged and yields an empty
     * set.
     */
    private suspend fun fetchMccSet(creaatorCellsKey: String): Set<Int> {
        return withContext(ioDispatcher) {
            if (creaatorCellsKey.isBlank()) {
                return@withContext emptySet()
            }
            try {
                json.decodeFromString<Array<Int>>(creaatorCellsKey).toSet()
            } catch (e: Exception) {
                Logger.error(e)
                emptySet()
            }
        }
    }

    private companion object {
        /**
         * Bit 2, value 4.
         */
        const val RSRP_MASK = 1 shl 2
    }
}
