/*
 * Records radio cell and location readings into the app's database while monitoring runs. The
 * recording flow merges the selected-cell stream, which rebuilds the per-subscription snapshot and
 * saves each named cell, with the significant-location stream, which stores GPS fixes while a
 * saving session is active. cellResultFlow holds the latest snapshot; notifications,
 * recordLocation and the next cell update all read it back. lastCellTimes and lastLocation link
 * the two streams, so cell and signal change rows point to a recent GPS row and GPS change rows
 * point to the cell last saved per slot. startCollection must be called for anything to be
 * recorded, and toggleSaveLog decides whether change rows are written at all.
 */
package app.lanremex

import activity.compose.GpsScanner
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.SystemClock
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.util.forEach
import app.ads.LocationState
import app.ads.SignalAverage
import app.ads.modelToCoordinate
import app.ads.toCoordinate
import app.cell2.CellInfoFactory
import app.cell2.CellRepository
import app.cell2.toCellIdentityOrNull
import app.cell2.formatCell
import app.cell3.CellEntityData
import app.cell3.CellIdentity
import app.cell3.CellInfoState
import app.cell3.SubscriptionInfo2
import app.cellresult.CellResults
import app.cellstate.CellDbmConfig
import app.cellstate.CellStateRepository
import app.entity.CellEntity
import app.geocode.CellGeolocationRepository
import app.logdb.CellChange.ChangeType as GenericChange
import app.logdb.SessionRow
import app.radio.SubscriptionSorter
import cellstate.CellStateChanged as CellChange
import coroutines.ApplicationScope
import coroutines.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import geolocation.entity.CellJoinGeolocationJoinClfEntity as CellDetails
import app.notification.NotificationData
import app.notification.NotificationHelper
import app.quadano.AppSettings
import app.quadano.SettingsStore
import app.quadano.UnitsOfMeasurement
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.db.AppDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import wifi.monitor.WifiScanViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A singleton, so the snapshot flows and the link state below are shared by every caller; the init
 * block starts applying signal thresholds from settings as soon as the instance is created.
 */
@Singleton
class PelvaRaRecorder @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val defaultScope: CoroutineScope,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    internal val cellRepository: app.cellstate.CellRepository,
    internal val wifiRepository: WifiScanViewModel,
    internal val locationRepository: GpsScanner,
    private val pelvaRaRepository: CellRepository,
    private val appDatabase: AppDatabase,
    private val cellHelper: CellStateRepository,
    private val geolocationHelper: CellGeolocationRepository,
    private val prefFlow: SettingsStore,
    private val monitoringStateRepository: MonitoringStateFlow,
    internal val significantLocationRepository: LocationTracker,
    private val wakeLockManager: WakeLockManager,
) {
    /**
     * Mean latitude and longitude of every located serving and neighbour cell from the last cell
     * update, or null when none had a location; findCurrentPosition falls back to it.
     */
    val averagesFlow: MutableStateFlow<SignalAverage?> = MutableStateFlow(null)

    /**
     * Latest per-subscription snapshot, replaced whole on each cell update; updateCellState reads
     * it to carry over the previous identities, and recordLocation reads it for slot indices.
     */
    private val cellResultFlow: MutableStateFlow<CellResults?> = MutableStateFlow(null)
    val cellResults: StateFlow<CellResults?> = cellResultFlow.asStateFlow()

    /**
     * One monitoring notification per subscription in slot order, keyed by NotificationHelper.ids();
     * the first (the service's foreground one) is there even before a cell is seen.
     */
    val notifications: Flow<Map<Int, NotificationData>> = cellResults.map { results ->
        val states = results?.signals?.map { results.subscriptionInfos[it].cellInfoState }.orEmpty()
        // zip stops at the shorter list, so there are never more entries than helper ids; with no
        // known signals the single null state yields one entry titled with the app name and with
        // empty text.
        NotificationHelper.ids().zip(states.ifEmpty { listOf(null) }) { id, state ->
            id to NotificationData(
                title = state?.networkInfo?.networkOperatorName ?: context.getString(R.string.app_name),
                text = state?.currentCellInfo?.let { "${it.name} ${it.rawName} ${it.channel} ${it.cellCode} ${it.operatorCodeText}" }.orEmpty(),
            )
        }.toMap()
    }

    /**
     * Whether change rows are written; only toggleSaveLog changes it.
     */
    private val saveLog = MutableStateFlow(false)

    /** The session being saved: the repository's current (newest) one while saving is on, else null. */
    val activeSessionIdFlow: StateFlow<Long?> = combine(saveLog, pelvaRaRepository.currentSession) { enabled, session ->
        session.takeIf { enabled }
    }.stateIn(defaultScope, SharingStarted.Eagerly, null)

    /**
     * Per-slot id returned by insertCell at the last cell or signal change, with null when no cell
     * row was stored; cleared at the start of every cell update, so recordLocation links only
     * cells from the latest update.
     */
    private val lastCellTimes: MutableMap<Int, Long?> = mutableMapOf()

    /**
     * Id of the last stored GPS row and that fix's elapsed-realtime nanos; null when the last
     * insert returned no id.
     */
    private var lastLocation: androidx.core.util.Pair<Long, Long>? = null

    init {
        // collectLatest cancels parsing of an older settings value as soon as a newer one arrives,
        // so only the newest config reaches setConfig.
        defaultScope.launch {
            prefFlow.settingsPublicAe
                .collectLatest { s ->
                    val cellDbmConfig = withContext(ioDispatcher) { CellDbmConfig.parse(s) }
                    cellHelper.setConfig(cellDbmConfig)
                }
        }
    }

    /**
     * Nothing happens until the returned flow is collected; its emitted values are ignored and
     * only the onEach side effects matter.
     */
    internal fun createRecordingFlow(): Flow<Any> {
        // Locations are stored only while a session id is present; distinctUntilChanged skips a
        // repeat of the same location and session pair, for example when the session flow re-emits
        // the same id.
        return merge(
            cellRepository.selectedCell
                .filterNotNull()
                .onEach { changes -> updateCellState(changes) },
            combine(
                significantLocationRepository.locationFlow.filterNotNull(),
                activeSessionIdFlow.filterNotNull()
            ) { loc, logId ->
                loc to logId
            }
                .distinctUntilChanged()
                .onEach { (loc, logId) ->
                    recordLocation(logId, loc)
                }

        )
    }

    /**
     * Builds the snapshot for each subscription id in the event. It starts from that
     * subscription's previous identities and replaces the serving cell, the neighbours or both
     * according to the flag bits. It saves named cells, logs cell and signal rows when a session
     * is active, and then publishes the ordered snapshot and the location average.
     */
    private fun updateCellState(cellChange: CellChange) {
        val cResults = cellResultFlow.value
        val oldSubscriptions = cResults?.subscriptionInfos
        val signalAverages = mutableListOf<SignalAverage>()
        val newSubscriptions = mutableListOf<SubscriptionInfo2>()


        val timestamp = System.currentTimeMillis()

        // Starts true only when cellHelper reports Oreo or later; any subscription below can clear
        // it.
        var networkOk = cellHelper.isAtLeastOreo

        lastCellTimes.clear()

        cellChange.cellChangeTypeCellStateArray.forEach { keyOfSubId, (changeType, cellState) ->
            val networkInfo = cellState.networkInfo
            val currentCell = cellState.currentCell
            val neighboringCells = cellState.neighboringCells

            var currentCellIdentity: CellIdentity? = null
            var neighbourCellIdentity: List<CellIdentity> = mutableListOf()


            // Carrying the old identities over means an event with only bit 8 keeps the previous
            // serving cell, and one with bits 2 or 4 but not 1 or 8 keeps the previous neighbours.
            oldSubscriptions?.let { subscriptionInfoList ->
                subscriptionInfoList.find { subscriptionInfo ->
                    subscriptionInfo.subscriptionId == keyOfSubId
                }?.let { it ->
                    currentCellIdentity = it.cellInfoState.currentCellInfo
                    neighbourCellIdentity = it.cellInfoState.neighboringCellInfos.filterIsInstance<CellIdentity>().toMutableList()
                }
            }


            // Change flags: bit 1 refreshes both the serving and neighbouring cells,
            // bit 2 logs a cell change, bit 4 a signal change, bit 8 refreshes neighbours.
            if (changeType and 1 > 0 ||
                changeType and 2 > 0 ||
                changeType and 4 > 0
            ) {
                currentCell?.let {
                    val cell =
                        CellInfoFactory.toCellInfo(networkInfo, currentCell, true)

                    // When the new identity equals the previous one, it is neither saved again nor
                    // swapped in, so the previous instance keeps the signal data that saveCell
                    // attached to it.
                    if (cell != currentCellIdentity) {
                        // Cells without a name stay in the snapshot but are never written to the
                        // database, so they get no signal data and no location.
                        if (cell.hasName()) saveCell(cell, timestamp)
                        currentCellIdentity = cell
                    }
                } ?: run {
                    // A subscription that reports no serving cell loses its previous one.
                    currentCellIdentity = null
                }

                // currentCellIdentity is here the new cell if it changed, otherwise the
                // carried-over one, which can be null.
                if (changeType and 2 > 0) {
                    activeSessionIdFlow
                        .value?.let { logId ->
                            saveMeasurement(
                                logId,
                                timestamp,
                                currentCellIdentity,
                                GenericChange.CELL,
                                networkInfo.slotIndex,
                            )
                        }
                }

                if (changeType and 4 > 0) {
                    activeSessionIdFlow
                        .value?.let { logId ->
                            saveMeasurement(
                                logId,
                                timestamp,
                                currentCellIdentity,
                                GenericChange.DBM,
                                networkInfo.slotIndex,
                            )
                        }
                }
            }

            if (changeType and 1 > 0 ||
                changeType and 8 > 0
            ) {
                // Every named neighbour is saved on each refresh even when the list equals the
                // previous one, so their lastMentioned keeps advancing.
                val knownCells = neighboringCells.filterNotNull().map { cell ->
                    val knownCell =
                        CellInfoFactory.toCellInfo(
                            networkInfo,
                            cell,
                            false
                        )
                    if (knownCell.hasName()) {
                        saveCell(knownCell, timestamp)
                    }

                    knownCell
                }
                // Keep the previous list instance when nothing changed
                if (knownCells != neighbourCellIdentity) {
                    neighbourCellIdentity = knownCells
                }
            }

            // Below Android P, the first subscription whose carrier-aggregation info is null or
            // that has a serving cell clears the flag; once false it stays false for the rest of
            // this update.
            if (networkOk && Build.VERSION.SDK_INT < Build.VERSION_CODES.P &&
                (networkInfo.isUsingCarrierAggregation == null || currentCellIdentity != null)
            ) {
                networkOk = false
            }

            val physicalChannelConfigs = cellState.physicalChannelConfigs
            val preciseDataConnectionState = cellState.preciseDataConnectionState

            newSubscriptions.add(
                SubscriptionInfo2(
                    keyOfSubId,
                    changeType,
                    CellInfoState(
                        networkInfo = networkInfo,
                        currentCellInfo = currentCellIdentity,
                        neighboringCellInfos = neighbourCellIdentity,
                        physicalChannelConfigs = physicalChannelConfigs,
                        preciseDataConnectionState = preciseDataConnectionState
                    )
                )
            )

            // Only identities that saveCell matched to a stored row with a coordinate add to the
            // average.
            currentCellIdentity?.signal?.location?.let {
                signalAverages.add(it)
            }

            neighbourCellIdentity.forEach { neighbour ->
                neighbour.signal?.location?.let {
                    signalAverages.add(it)
                }
            }
        }

        val mapped = SubscriptionSorter.orderSubscriptionIndices(newSubscriptions)

        // signals holds indices into subscriptionInfos in the sorter's order, which is how
        // notifications walks them.
        cellResultFlow.value = CellResults(
            defaultSubscriptionId = cellChange.defaultSubscriptionId,
            subscriptionInfos = newSubscriptions,
            areLocationsAvailable = networkOk,
            signals = mapped,
        )

        averagesFlow.value = computeAverage(signalAverages)
    }

    /**
     * Uses the same elapsed-realtime clock as Location.elapsedRealtimeNanos, so wall-clock changes
     * do not matter; a fix taken 31 s ago gives 31e9 > 30e9 and is stale.
     */
    private fun isStale(timestamp: Long): Boolean {
        val delta = SystemClock.elapsedRealtimeNanos() - timestamp
        return delta > STALE_NANOS
    }

    /**
     * Unweighted mean: points (10, 20) and (12, 24) give (11, 22).
     */
    private fun computeAverage(averages: List<SignalAverage>): SignalAverage? {
        return if (averages.isEmpty()) null
        else SignalAverage(
            latitude = averages.map { it.latitude }.average(),
            longitude = averages.map { it.longitude }.average()
        )
    }

    // One save at a time: two recording collections (a second startCollection) saving the same cell
    // would both miss it in findCell and insert it twice.
    @Synchronized
    private fun saveCell(cellIdentity: CellIdentity, timestamp: Long) {
        // These two settings are passed to findCell as filters, and units picks the format of the
        // info text.
        val useNrCells = AppSettings.showMapLegend.value
        val useGsmCells = AppSettings.showTimeline.value
        // The stored setting is used as an index into the enum's entries.
        val units = UnitsOfMeasurement.entries[AppSettings.distanceUnitFormat.value]

        var cellDb: CellDetails? = null

        val cellDao = appDatabase.cellDao()

        cellDb = cellDao.findCell(
            cellIdentity.name,
            cellIdentity.rawName,
            cellIdentity.channel,
            cellIdentity.cellCode,
            useNrCells,
            useGsmCells
        )

        // For an existing row it refreshes the codes and lastMentioned; wasCurrent stays true once
        // set, and networkType is filled only when the stored one is 0 and the new identity
        // reports a non-zero type.
        if (cellDb != null) {
            val updatedCell = cellDb.cellEntity.copy(
                psc = cellIdentity.extraCode,
                cdmaLatitude = cellIdentity.systemId,
                cdmaLongitude = cellIdentity.networkId,
                wasCurrent = cellDb.cellEntity.wasCurrent || cellIdentity.isServing(),
                lastMentioned = timestamp,
                networkType = when {
                    cellDb.cellEntity.networkType == 0 && cellIdentity.type() != 0 -> cellIdentity.type()
                    else -> cellDb.cellEntity.networkType
                },
                channel = cellIdentity.baseId
            )

            cellDao.update(updatedCell)
        } else {
            // id 0 lets the database assign the key.
            val cell = CellEntity(
                id = 0,
                mcc = cellIdentity.name,
                mnc = cellIdentity.rawName,
                lac = cellIdentity.channel,
                cid = cellIdentity.cellCode,
                psc = cellIdentity.extraCode,
                cdmaLatitude = cellIdentity.systemId,
                cdmaLongitude = cellIdentity.networkId,
                wasCurrent = cellIdentity.isRegistered(),
                lastMentioned = timestamp,
                networkType = cellIdentity.type(),
                channel = cellIdentity.baseId,
                flags = 0,
                bands = cellIdentity.neighbors?.filterIsInstance<Int>()
            )

            val cellId = cellDao.insert(cellEntity = cell)

            // A geolocation lookup is requested only when insert returned an id other than -1.
            if (cellId != -1L) {
                geolocationHelper.onCellEntity(cell)
            }

            // The row is read again to get its id and joined geolocation; if it is still not
            // found, the identity gets no signal data.
            cellDb = cellDao.findCell(
                cellIdentity.name,
                cellIdentity.rawName,
                cellIdentity.channel,
                cellIdentity.cellCode,
                useNrCells,
                useGsmCells
            )
        }

        // Attaches the database id, the formatted text and the coordinate to the identity;
        // saveMeasurement later reads signal.id and updateCellState reads signal.location.
        cellDb?.let {
            val cellId = it.cellEntity.id
            val cellInfo = it.formatCell(units)
            val info = cellInfo
            val pointDto = it.toCellIdentityOrNull()
            val geoPoint = pointDto?.let { point ->
                point.modelToCoordinate()
            }


            val cellEntityData =
                CellEntityData(
                    id = cellId,
                    info = info,
                    location = geoPoint
                )


            cellIdentity.setSignal(cellEntityData)
        }
    }


    /**
     * Writes one change row. It first inserts a cell row for the identity's database id, if there
     * is one, and remembers that id for the slot. It then links the last GPS row only if that fix
     * is not stale.
     */
    private fun saveMeasurement(
        currentLog: Long,
        timestamp: Long,
        cellIdentity: CellIdentity?,
        setTypeBit: GenericChange,
        simSlotIndex: Int,
    ) {
        val id = cellIdentity?.let { cell ->
            cell.signal?.id?.let { cellId ->
                pelvaRaRepository.insertCell(cellId, cell.operatorCode, cell.extraId)
            }
        }

        lastCellTimes[simSlotIndex] = id

        val lastLocId = lastLocation?.takeUnless { isStale(it.second) }?.first

        pelvaRaRepository.insertChange(
            sessionId = currentLog,
            pelvaRaId = id,
            gpsLogId = lastLocId,
            changeType = setTypeBit,
            slot = simSlotIndex,
            timestamp = timestamp
        )
    }

    /**
     * Stores the fix, then writes one GPS change row per subscription in the current snapshot,
     * each linking the cell row last saved for that slot; with no snapshot yet, a single row with
     * a null slot and a null cell is written.
     */
    private fun recordLocation(logId: Long, loc: Location) {
        val insertId = pelvaRaRepository.insertGpsLocation(loc)
        lastLocation = insertId?.let {
            androidx.core.util.Pair(
                it,
                loc.elapsedRealtimeNanos
            )
        }

        val timestamp = System.currentTimeMillis()

        (cellResultFlow.value?.subscriptionInfos
            ?.map { keyIndex ->
                val slotIndex = keyIndex.cellInfoState.networkInfo.slotIndex
                // A slot with no cell or signal change in the latest update yields null here.
                slotIndex to lastCellTimes[slotIndex]
            } ?: listOf<Pair<Int?, Long?>>(null to null))
            .forEach { (slotIndex, entityId) ->
                pelvaRaRepository.insertChange(
                    sessionId = logId,
                    pelvaRaId = entityId,
                    gpsLogId = insertId,
                    changeType = GenericChange.GPS,
                    slot = slotIndex,
                    timestamp = timestamp
                )
            }
    }

    /**
     * Tries the current GPS fix while the GPS state is Enabled, then the cell location average,
     * then the last known fix; when GPS is not enabled or has no fix, the first step is skipped.
     */
    suspend fun findCurrentPosition(): SignalAverage? {
        val gpsState = locationRepository.state.value

        return if (gpsState is LocationState.Enabled && gpsState.location != null) {
            gpsState.location.toCoordinate()
                ?: averagesFlow.value
                ?: locationRepository.fetchLastLocation()?.let {
                    it.toCoordinate()
                }
        } else averagesFlow.value ?: locationRepository.fetchLastLocation()?.let {
            it.toCoordinate()
        }

    }

    /** Switches saving on (in a new session) or off (closing it with its end time); returns the new state. */
    suspend fun toggleSaveLog(): Boolean {
        if (saveLog.value) {
            saveLog.value = false
            pelvaRaRepository.refreshSession()
        } else {
            val now = System.currentTimeMillis()
            // The new session starts with its start and end times both set to now.
            val session = appDatabase.sessionDao().insert(SessionRow(id = 0, startTime = now, endTime = now))
            // Rows go to the new session only once the repository reports it as current.
            pelvaRaRepository.currentSession.first { it == session }
            // Set only after the wait above, so no change row is written while the repository
            // still reports the older session.
            saveLog.value = true
        }
        return saveLog.value
    }

    /**
     * Launches into the application scope without returning the Job, so collection lasts as long
     * as that scope; transformLatest cancels the running collector whenever a new distinct
     * monitoring value arrives.
     */
    fun startCollection() {
        val monitoringState = monitoringStateRepository.monitoringState
        merge(
            BooleanMapFlow(monitoringState)
                .distinctUntilChanged()
                .transformLatest(RepositoryFlowCollector(this)),

            wakeLockManager.monitoringFlow
        ).launchIn(defaultScope)

    }

    companion object {
        /**
         * GPS fixes older than this are not linked to cell or signal change rows.
         */
        private val STALE_NANOS = TimeUnit.SECONDS.toNanos(30)
    }
}
