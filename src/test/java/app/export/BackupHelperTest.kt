/*
 * Round-trips a backup through BackupHelper. Rows are written to the cell, CLF and geolocation
 * tables and exported to three content URIs. The database file is then deleted and reopened empty,
 * and the backup is restored and compared with the original rows. Each test runs this round trip
 * through a different FileTransfer. BackupHelper launches its work in the test's scope and shows
 * counts in a toast on the main dispatcher, so runToEnd drives the main looper until that job
 * finishes and returns the toast text.
 */
package app.export

import analytics.AnalyticsLogger
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cell2.CellRepository
import app.changes.BandListConverter
import app.clf.CellRecord
import app.db.migration.MigrationMonitor
import app.entity.CellEntity
import app.platform.ErrorCallback
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.dalvavel.netmonitor.db.AppDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import geolocation.GeolocationCellEntity
import geolocation.GeolocationLocationEntity
import geolocation.GeolocationStatusEntity
import geolocation.entity.GeolocationEntity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BackupHelperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Reassigned in roundTrip after the database file is deleted, so helper and rows() read it at
     * call time, and close closes whichever instance is current.
     */
    private var db = openDb()
    // Plain file streams behind content URIs: Robolectric's file descriptors fail on close here.
    private val uris = listOf("cell", "clf", "geolocation").map { name ->
        val file = File(context.filesDir, "$name.csv")
        // Each supplier opens a new stream on the same file per request, so a restore reads what
        // the backup wrote; an output stream truncates the file first.
        Uri.parse("content://backup/$name").also {
            shadowOf(context.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) }
            shadowOf(context.contentResolver).registerInputStreamSupplier(it) { FileInputStream(file) }
        }
    }

    private fun openDb() = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())

    /**
     * Builds a fresh BackupHelper against the current db each time, with the Preference provider
     * pointed at this test's prefs first.
     */
    private fun helper(transfer: FileTransfer): BackupHelper {
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = this@BackupHelperTest.context
            override fun getPreferences() = prefs
        })
        val repository = CellRepository(scope, Dispatchers.IO, db, SettingsStore(prefs)) { FirebaseCrashlytics.getInstance() }
        val analytics = AnalyticsLogger(Amplitude(Configuration("test", context)))
        return BackupHelper(context, repository, db, transfer, scope, analytics, Dispatchers.Main, BandListConverter())
    }

    // The toast is shown on the main dispatcher, so the main looper runs until the job is done.
    private fun runToEnd(start: () -> Unit): String {
        start()
        // Takes the newest child of the scope as the job that start() launched.
        val job = scope.coroutineContext.job.children.last()
        while (!job.isCompleted) {
            // Each pass runs queued main-thread work that the job needs before it can finish; the
            // 10 ms sleep yields to the IO threads between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Snapshots all three tables with generated ids set to 0, since a restore into a fresh
     * database may assign different ids; the geolocation status and location drop their
     * geolocationCellId link for the same reason.
     */
    private fun rows() = runBlocking(Dispatchers.IO) {
        Triple(
            db.cellDao().queryRange(0, 10).map { it.copy(id = 0) },
            db.clfDao().getRange(0, 10),
            db.geolocationDao().fetchLogs(0, 10).map { Triple(it.cell.copy(id = 0), it.status?.copy(geolocationCellId = 0), it.location?.copy(geolocationCellId = 0)) },
        )
    }

    @After
    fun close() {
        scope.cancel()
        db.close()
    }

    private fun roundTrip(transfer: () -> FileTransfer) {
        runBlocking(Dispatchers.IO) {
            // One cell carries a list in its last field and the other null, so both shapes must
            // survive the CSV files.
            db.cellDao().insertAll(listOf(
                CellEntity(0, "250", "01", 1234, 5678, 10, 0, 0, true, 1000, 1, 100, 0, listOf(1, 3)),
                CellEntity(0, "260", "02", 77, 268435455, 5, 0, 0, false, 2000, 3, 6300, 4, null),
            ))
            // The name holds a comma and double quotes, so the transfer's quoting and escaping
            // must round-trip it.
            db.clfDao().insertAll(listOf(CellRecord("250", "01", 1234, 5678, 52520000, 13405000, 300, "Berlin, \"Mitte\"")))
            // The second geolocation has no location part, so a null side must restore as null.
            db.geolocationDao().syncSessions(listOf(
                GeolocationEntity(GeolocationCellEntity(0, 250, 1, 1234, 5678), GeolocationStatusEntity(0, 1, 3000), GeolocationLocationEntity(0, 52520000, 13405000, 150, "found")),
                GeolocationEntity(GeolocationCellEntity(0, 260, 2, 77, 91), GeolocationStatusEntity(0, 0, 4000), null),
            ))
        }
        val before = rows()
        assertEquals(
            "Backup created: 2 cells, 1 CLF records, 2 geolocations",
            runToEnd { helper(transfer()).createBackup(uris[0], uris[1], uris[2]) },
        )

        // Closing, deleting cell_log.db and reopening leaves an empty database, so every restored
        // row comes from the backup files.
        db.close()
        context.deleteDatabase("cell_log.db")
        db = openDb()
        assertEquals(
            "Backup restored: 2 cells, 1 CLF records, 2 geolocations",
            runToEnd { helper(transfer()).restoreBackup(uris[0], uris[1], uris[2]) },
        )
        // rows() ignores ids, so equality means every other field of every row survived export and
        // import.
        assertEquals(before, rows())
    }

    @Test
    fun backupThroughCommonsCsvRestoresEveryTable() = roundTrip { LegacyCsvTransfer(context) }

    // API 24 and 25 get this transfer; it parses through parseFields instead of parseRow.
    @Test
    fun backupThroughOpencsvRestoresEveryTable() = roundTrip { CsvTransfer(context) }
}
