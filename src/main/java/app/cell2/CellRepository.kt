/*
 * Persists cell monitoring data to the local database and tracks the current session id. start()
 * may purge old rows and then mirrors the newest stored session id into currentSession, which
 * refreshSession() reads to extend that session or open one. The insert methods run on the
 * caller's thread and return new row ids or null; insertChange links a change to ids from
 * insertCell and insertGpsLocation. Purge and prune calls are launched on the application scope
 * and return at once.
 */
package app.cell2

import android.database.sqlite.SQLiteConstraintException
import android.location.Location
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalvavel.netmonitor.db.AppDatabase
import app.logdb.CellChange
import app.logdb.PelvaRaEntity
import app.logdb.GpsLogEntity
import app.logdb.SessionRow
import app.pelvara.PelvaRaRepository
import coroutines.ApplicationScope
import coroutines.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.quadano.AppSettings
import app.quadano.SettingsStore
import logging.Logger

@Singleton
class CellRepository @Inject constructor(
    @ApplicationScope private val defaultScope: CoroutineScope,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val appDatabase: AppDatabase,
    private val prefFlow: SettingsStore,
    private val firebaseCrashlytics: dagger.Lazy<FirebaseCrashlytics>,
) : PelvaRaRepository {
    /**
     * Each DAO is fetched once from the database at construction and reused for the repository's
     * lifetime.
     */
    private val cellDao = appDatabase.cellDao()
    private val changeDao = appDatabase.logDao()
    private val sessionDao = appDatabase.sessionDao()
    private val gpsDao = appDatabase.gpsLogDao()
    private val logDao = appDatabase.pelvaRaDao()
    /**
     * Null until the session flow emits; only the collector started in start() writes it.
     */
    private val _currentSession = MutableStateFlow<Long?>(null)
    val currentSession = _currentSession.asStateFlow()

    fun purgeOldData() {
        // Fire-and-forget on the IO dispatcher; errors surface in the application scope, not to
        // the caller.
        defaultScope.launch(ioDispatcher) {
            appDatabase.trimOldData()
        }
    }

    fun pruneCells(id: Long) {
        defaultScope.launch {
            cellDao.prune(id)
        }
    }

    fun pruneSessions(id: Long) {
        defaultScope.launch {
            sessionDao.prune(id)
        }
    }

    /**
     * The two settings are read once per call, so later changes do not affect a query already
     * made.
     */
    suspend fun queryCells(id: Long) = cellDao.queryCells(
        id,
        prefFlow.settingsPublicB.value as Boolean,
        prefFlow.settingsPublicD.value as Boolean,
    )

    /**
     * A cid filter that is not a valid integer, such as "12a", becomes null; both operator codes
     * are null when no operator filter is set.
     */
    fun buildLogQuery(params: LogFragmentEntitiesParams) = appDatabase.logEntitiesDao().pagingSource(
        mcc = params.operatorsFilter?.mcc,
        mnc = params.operatorsFilter?.mnc,
        strongestPsc = params.pscFilter,
        cid = params.cidFilter?.toIntOrNull(),
        sortOrder = params.logSortOrder,
        searchWithoutLac = params.searchWithoutLac,
        markSearchWithoutLac = params.markSearchWithoutLac,
        showOnlyWithoutLocation = params.showOnlyWithoutLocation,
    )

    override fun start() {
        // Old data is trimmed only when this setting is on at start time.
        if (AppSettings.showSignalUnits.value) {
            purgeOldData()
        }

        defaultScope.launch {
            // collectLatest keeps currentSession equal to the newest stored id for as long as the
            // scope lives.
            sessionDao.lastSessionIdFlow().collectLatest { savedSession ->
                _currentSession.value = savedSession
            }
        }
    }

    fun insertCell(cellId: Long, dbm: Int?, ta: Int?): Long? {
        val pelvaRaEntity = PelvaRaEntity(
            id = 0,
            cellId = cellId,
            dbm = dbm,
            ta = ta,
        )

        // A constraint failure is logged and reported with the entity text, then the method
        // returns null instead of throwing.
        val rowId = try {
            logDao.insert(pelvaRaEntity)
        } catch (e: SQLiteConstraintException) {
            Logger.error(e)
            firebaseCrashlytics.get().recordException(IllegalStateException(pelvaRaEntity.toString(), e))
            return null
        }

        // A row id of -1 also yields null, so callers see one failure value.
        return rowId.takeIf { it != -1L }
    }

    fun insertGpsLocation(gpsLocation: Location): Long? {
        // Coordinates are stored as microdegrees truncated toward zero, e.g. 52.5200066 becomes
        // 52520006; accuracy is null when the fix has none.
        val gpsLogEntity = GpsLogEntity(
            id = 0,
            latitude = (gpsLocation.latitude * 1E6).toInt(),
            longitude = (gpsLocation.longitude * 1E6).toInt(),
            accuracy = gpsLocation.accuracy.takeIf { gpsLocation.hasAccuracy() }?.toInt(),
        )

        val rowId = gpsDao.insert(gpsLogEntity)
        return rowId.takeIf { it != -1L }
    }

    fun insertChange(
        sessionId: Long,
        pelvaRaId: Long?,
        gpsLogId: Long?,
        changeType: CellChange.ChangeType,
        slot: Int?,
        timestamp: Long
    ): Long? {
        val cellChange = CellChange(
            id = 0,
            sessionId = sessionId,
            pelvaRaId = pelvaRaId,
            gpsLogId = gpsLogId,
            changeType = changeType,
            slot = slot,
            timestamp = timestamp,
        )

        val rowId = try {
            changeDao.insert(cellChange)
        } catch (e: SQLiteConstraintException) {
            Logger.error(e)
            firebaseCrashlytics.get().recordException(IllegalStateException(cellChange.toString(), e))
            return null
        }

        return rowId.takeIf { it != -1L }
    }

    // Returns true when a new session was inserted, false when the current one was updated
    suspend fun refreshSession(): Boolean {
        // Reads the id last seen from the database flow, so right after start it can
        // still be null and a second session may be inserted.
        val lastSession = currentSession.value
        return if (lastSession != null) {
            sessionDao.updateEndTime(lastSession, System.currentTimeMillis())
            false
        } else {
            val now = System.currentTimeMillis()
            sessionDao.insert(SessionRow(id = 0, startTime = now, endTime = now))
            true
        }
    }
}
