/*
 * Checks the database-backed CellRepository against a real AppDatabase on Robolectric. A session
 * row is inserted on the first refresh and updated after that. Cell and GPS readings get log ids
 * that a change row links together, and a reading for an unknown cell is reported to Crashlytics
 * instead of stored. The fields build the database, an IO scope and the repository for each test,
 * and the close hook cancels the scope before closing the database.
 */
package app.cell2

import android.content.Context
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import app.db.migration.MigrationMonitor
import app.entity.CellEntity
import app.logdb.CellChange.ChangeType
import app.platform.ErrorCallback
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import com.dalvavel.netmonitor.db.AppDatabase
import app.logdb.PelvaRaEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CellRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The Crashlytics instance is shared by the whole run, so its recorded exceptions are cleared
     * before each test's repository is built; the repository reaches it through the lambda below.
     */
    private val crashlytics = FirebaseCrashlytics.getInstance().apply { recordedExceptions.clear() }
    /**
     * The global Preference provider is pointed at this test's prefs before the repository and its
     * SettingsStore are built.
     */
    private val repository = run {
        val app = context
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = app
            override fun getPreferences() = prefs
        })
        CellRepository(scope, Dispatchers.IO, db, SettingsStore(prefs)) { crashlytics }
    }

    @After
    fun close() {
        scope.cancel()
        db.close()
    }

    @Test
    fun sessionIsInsertedThenUpdatedAndLogRowsLinkToIt() = runBlocking(Dispatchers.IO) {
        repository.start()
        // The first refresh returns true because it inserted the session; the second returns false
        // because the row already exists and is only updated, which the single session counted
        // below confirms.
        assertTrue(repository.refreshSession())
        val sessionId = repository.currentSession.filterNotNull().first()
        assertFalse(repository.refreshSession())

        val cellId = db.cellDao().insert(CellEntity(0, "250", "01", 1234, 5678, 10, 0, 0, true, 1000, 1, 100, 0, null))
        // A first reading, so the cell_log and gps_log ids differ.
        repository.insertCell(cellId, -70, null)
        val cellLogId = repository.insertCell(cellId, -85, 3)
        val gpsLogId = repository.insertGpsLocation(Location("gps").apply {
            latitude = 52.52
            longitude = 13.405
            accuracy = 12f
        })
        // The change row ties the session, cell reading and GPS reading together under type DBM,
        // and 5000 becomes the row's endTime.
        repository.insertChange(sessionId, cellLogId, gpsLogId, ChangeType.DBM, 1, 5000)

        assertEquals(1, db.sessionDao().observeSessionsWithStats().first().size)
        // The page query filters by session and change type, so exactly one row comes back only
        // when every link written above holds.
        val row = db.logDao().getPage(false, false, sessionId, ChangeType.DBM, 1, 0, 10).single()
        assertEquals(cellId, row.cellEntity!!.id)
        assertEquals(-85, row.signalStrength)
        // The row's signalQuality holds the GPS latitude scaled by a million: 52.52 gives
        // 52_520_000, so this shows the join reached the gps_log row.
        assertEquals(52_520_000, row.signalQuality)
        assertEquals(5000L, row.endTime)
    }

    @Test
    fun cellLogRowForAMissingCellIsReportedAndNotStored() = runBlocking(Dispatchers.IO) {
        // Cell id 42 was never inserted, so insertCell returns null instead of a log id.
        assertNull(repository.insertCell(42, -85, null))
        // Crashlytics is one object for the whole run, so only this entity's report is counted.
        assertEquals(1, crashlytics.recordedExceptions.count { it.message == PelvaRaEntity(0, 42, -85, null).toString() })
    }
}
