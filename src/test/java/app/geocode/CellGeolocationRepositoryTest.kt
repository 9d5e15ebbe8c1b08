/*
 * Runs the cell geolocation pipeline end to end against a local MockWebServer. Two cells are
 * inserted, and CellGeolocationRepository is started with a CellGeocodeRepository whose client
 * reaches the server through the netmonitor.cellApiUrl system property. The test then polls the
 * geolocation log until both rows carry a status. The server returns a location only for cid 1 and
 * 404 for any other cell, so the rows show one found and one not-found outcome. Teardown cancels
 * the scope, closes the database, stops the server and clears the property.
 */
package app.geocode

import android.content.Context
import android.location.Geocoder
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.db.migration.MigrationMonitor
import app.entity.CellEntity
import app.platform.ErrorCallback
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import app.radio.ConnectivityMonitor
import com.dalvavel.netmonitor.db.AppDatabase
import geolocation.CellLocationClient
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CellGeolocationRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val server = MockWebServer().apply {
        // Cell 1 is known to the server, any other cell answers "not found".
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.requestUrl?.queryParameter("cid") == "1") {
                    MockResponse().setBody("""{"latitude":53.5,"longitude":27.56,"accuracy":300}""")
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        start()
    }

    @After
    fun close() {
        scope.cancel()
        db.close()
        server.shutdown()
        System.clearProperty("netmonitor.cellApiUrl")
    }

    private fun cell(cid: Long, lastMentioned: Long) =
        CellEntity(0, "257", "02", 1200, cid, 0, 0, 0, false, lastMentioned, 1, 0, 0, null)

    @Test
    fun queuedCellsAreLookedUpAndStoredWithTheirStatus() = runBlocking(Dispatchers.IO) {
        // server.url("/v1") ends with a slash, and trimEnd removes it, so the property holds the
        // base path without a trailing slash.
        System.setProperty("netmonitor.cellApiUrl", server.url("/v1").toString().trimEnd('/'))
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = this@CellGeolocationRepositoryTest.context
            override fun getPreferences() = prefs
        })
        // The test WorkManager must be initialised before WorkManager.getInstance is called below.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Cell 1 has lastMentioned 2 and cell 2 has lastMentioned 1; the server will answer only
        // the first.
        db.cellDao().insertAll(listOf(cell(1, 2), cell(2, 1)))
        val lookup = CellGeocodeRepository(CellLocationClient(Dispatchers.IO, OkHttpClient()), db, Dispatchers.IO) { Geocoder(context) }
        val connectivity = ConnectivityMonitor(context, context.getSystemService(ConnectivityManager::class.java)!!, scope)

        CellGeolocationRepository(scope, db, SettingsStore(prefs), WorkManager.getInstance(context), lookup, connectivity).start()
        // Re-reads every 50 ms until two rows exist and none lacks a status; withTimeout fails the
        // test after 10 s instead of letting it hang. Rows are then keyed by cid.
        val stored = withTimeout(10_000) {
            var rows = db.geolocationDao().fetchLogs(0, 10)
            while (rows.size < 2 || rows.any { it.status == null }) {
                delay(50)
                rows = db.geolocationDao().fetchLogs(0, 10)
            }
            rows.associateBy { it.cell.cid }
        }

        assertEquals(1, stored.getValue(1).status!!.status)
        // The 53.5 from the JSON body is stored as 53_500_000, scaled by one million, while
        // accuracy 300 is stored as given.
        assertEquals(53_500_000, stored.getValue(1).location!!.latitude)
        assertEquals(300, stored.getValue(1).location!!.accuracy)
        // The 404 cell still gets a status row, with value 0, but no location.
        assertEquals(0, stored.getValue(2).status!!.status)
        assertNull(stored.getValue(2).location)
    }
}
