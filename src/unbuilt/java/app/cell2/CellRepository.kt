package app.cell2

import android.database.sqlite.SQLiteConstraintException
import android.location.Location
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalvavel.netmonitor.db.AppDatabase
import entity.CellChange
import entity.CellLogEntity
import entity.GpsLogEntity
import entity.SessionRow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.quadano.AppSettings
import app.quadano.SettingsStore

class CellRepository(
    private val defaultScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val appDatabase: AppDatabase,
    private val prefFlow: SettingsStore,
    private val firebaseCrashlytics: xk.a_2<FirebaseCrashlytics>,
) {
    private val cellDao = appDatabase.cellDao()
    private val changeDao = appDatabase.changeDao()
    private val sessionDao = appDatabase.sessionDao()
    private val gpsDao = appDatabase.gpsDao()
    private val logDao = appDatabase.logDao()
    private val _currentSession = MutableStateFlow<Long?>(null)
    val currentSession = _currentSession.asStateFlow()

    fun purgeOldData() {
        defaultScope.launch(ioDispatcher) {
            appDatabase.purgeOldData()
        }
    }

    /**
     * Runs on the scope's default dispatcher, unlike purgeOldData, which moves to ioDispatcher.
     */
    fun pruneCells(time: Long) {
        defaultScope.launch {
            cellDao.prune(time)
        }
    }

    fun pruneSessions(time: Long) {
        defaultScope.launch {
            sessionDao.prune(time)
        }
    }

    /**
     * Reads the two settings once at call time, so later setting changes need a new query.
     */
    suspend fun queryCells(time: Long) = cellDao.queryCells(
        time,
        prefFlow.settingsPublicB.value,
        prefFlow.settingsPublicD.value
    )

    /**
     * A cid filter that is not a number becomes null and applies no cid filter.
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

    fun startObserving() {
        if (AppSettings.showSignalUnits.value) {
            purgeOldData()
        }

        // collectLatest keeps the current session id in step with the newest saved session for the
        // life of defaultScope.
        defaultScope.launch {
            sessionDao.lastSessionIdFlow().collectLatest { savedSession ->
                _currentSession.value = savedSession
            }
        }
    }

    fun insertCell(time: Long, lac: Int?, cid: Int?): Long? {
        val pelvaRaEntity = CellLogEntity(
            sessionId = 0,
            time = time,
            lac = lac,
            cid = cid,
        )

        // A constraint violation is reported with the entity's text attached and turned into null,
        // so callers must treat null as "not stored".
        val rowId = try {
            logDao.insert(pelvaRaEntity)
        } catch (e: SQLiteConstraintException) {
            oo.a_2.a.o(e)
            firebaseCrashlytics.get().recordException(IllegalStateException(pelvaRaEntity.toString(), e))
            return null
        }

        // An insert that reports -1 is returned as null, the same result as a constraint failure.
        return rowId.takeIf { it != -1L }
    }

    fun insertGpsLocation(gpsLocation: Location): Long? {
        val gpsLogEntity = GpsLogEntity(
            sessionId = 0,
            latitude = (gpsLocation.latitude * 1E6).toInt(),
            longitude = (gpsLocation.longitude * 1E6).toInt(),
            accuracy = gpsLocation.accuracy.takeIf { gpsLocation.hasAccuracy() }?.toInt(),
        )

        val rowId = gpsDao.insert(gpsLogEntity)
        return rowId.takeIf { it != -1L }
    }

    fun insertChange(
        time: Long,
        deltaTime: Long?,
        deltaDistance: Long?,
        changeType: CellChange.ChangeType,
        cid: Int?,
        pelvaRaSessionId: Long
    ): Long? {
        val cellChange = CellChange(
            sessionId = 0,
            time = time,
            deltaEmmiterTime = deltaTime,
            deltaDistance = deltaDistance,
            type = changeType,
            cid = cid,
            pelvaRaSessionId = pelvaRaSessionId,
        )

        // Same handling as insertCell: a constraint violation is reported and yields null.
        val rowId = try {
            changeDao.insert(cellChange)
        } catch (e: SQLiteConstraintException) {
            oo.a_2.a.o(e)
            firebaseCrashlytics.get().recordException(IllegalStateException(cellChange.toString(), e))
            return null
        }

        return rowId.takeIf { it != -1L }
    }

    // Returns true when a new session was inserted, false when the current one was updated
    suspend fun refreshSession(): Boolean {
        // Reads the id last seen from the database flow, so right after startObserving it can
        // still be null and a second session may be inserted.
        val lastSession = currentSession.value
        return if (lastSession != null) {
            sessionDao.updateEndTime(lastSession, System.currentTimeMillis())
            false
        } else {
            sessionDao.insert(SessionRow(_id = 0, time = System.currentTimeMillis()))
            true
        }
    }
}
