/*
 * Drives PelvaRaRecorder on Robolectric's telephony shadows and checks what it writes to the
 * database. The recorder helper wires it to real repositories that share one test database and
 * scope, with CellFixture supplying cells, GPS, permissions, settings and the engine. The first
 * two tests start collections and poll the log and cell tables. The third launches the whole app
 * through AppStarter, presses the logging button twice and reads the app's own database to check
 * that one session gets CELL, DBM and GPS rows and is then closed. Every wait goes through
 * waitFor, which pumps the main looper between reads.
 */
package app.lanremex

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.PowerManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.ads.LocationUpdateFilter
import app.aldeno.VendorLookup
import app.aldeno.WifiResultMapper
import app.cell2.CellRepository
import app.cellstate.CellFixture
import app.db.migration.MigrationMonitor
import app.geocode.CellGeocodeRepository
import app.geocode.CellGeolocationRepository
import app.logdb.CellChange.ChangeType
import app.platform.ErrorCallback
import app.quadano.AppSettings
import app.radio.ConnectivityMonitor
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.db.AppDatabase
import com.dalvavel.netmonitor.start.AppStarter
import dagger.hilt.internal.GeneratedComponentManagerHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import foreground.ForegroundStateManager
import geolocation.CellLocationClient
import geolocation.entity.CellMeasurementEntity
import java.util.concurrent.Executors
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import wifi.WifiHelper
import wifi.monitor.WifiScanViewModel

@RunWith(RobolectricTestRunner::class)
class PelvaRaRecorderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())

    @After
    fun close() {
        // The recorder's writes are blocking calls, so they end before the database closes.
        runBlocking { scope.coroutineContext.job.cancelAndJoin() }
        db.close()
    }

    /**
     * Re-reads value every 50 ms and returns the first result that done accepts. Idling the main
     * looper between reads lets work posted there run. After 15 s the assertTrue fails the test.
     */
    private fun <T> waitFor(value: suspend () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            val v = runBlocking { value() }
            if (done(v)) return v
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** The recorder on the telephony shadows, with its session store started, in the foreground. */
    private fun recorder(cells: CellFixture): PelvaRaRecorder {
        // Phone state and both location permissions are granted before any component is built.
        shadowOf(context).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        val settings = cells.settings
        // Background monitoring is switched on before MonitoringStateFlow is built from the same
        // settings.
        AppSettings.backgroundMonitoring.value = true
        val log = CellRepository(scope, Dispatchers.IO, db, settings) { FirebaseCrashlytics.getInstance() }
        // The cell log repository is started here, so the recorder receives it already running.
        log.start()
        val wifiManager = context.getSystemService(WifiManager::class.java)!!
        val mapper = WifiResultMapper(wifiManager, VendorLookup(context, scope, Dispatchers.IO))
        val connectivity = ConnectivityMonitor(context, context.getSystemService(ConnectivityManager::class.java)!!, scope)
        val wifi = WifiScanViewModel(scope, WifiHelper(context, wifiManager, mapper), mapper, cells.gps, cells.permissions, connectivity, settings)
        val lookup = CellGeocodeRepository(CellLocationClient(Dispatchers.IO, OkHttpClient()), db, Dispatchers.IO) { Geocoder(context) }
        val geolocation = CellGeolocationRepository(scope, db, settings, WorkManager.getInstance(context), lookup, connectivity)
        // LifecycleRegistry.createUnsafe skips the main-thread checks. The owner is moved to
        // STARTED only after every component exists, so ForegroundStateManager then sees the
        // foreground.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val monitoring = MonitoringStateFlow(settings, ForegroundStateManager(owner, scope, Dispatchers.Unconfined), scope)
        val recorder = PelvaRaRecorder(
            context, scope, Dispatchers.IO, cells.cells, wifi, cells.gps, log, db, cells.engine, geolocation, settings, monitoring,
            LocationTracker(scope, cells.gps, LocationUpdateFilter(settings)),
            WakeLockManager(context.getSystemService(PowerManager::class.java)!!, monitoring, scope),
        )
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        return recorder
    }

    @Test
    fun writesCellAndDbmRowsOfTheCurrentSessionWhileMonitoring() {
        val cells = CellFixture(context, scope)
        val recorder = recorder(cells)
        // toggleSaveLog opens a session whose id arrives asynchronously, so the test waits for it
        // before starting collection.
        runBlocking { recorder.toggleSaveLog() }
        val session = waitFor({ recorder.activeSessionIdFlow.value }) { it != null }!!
        recorder.startCollection()

        // A first tick may come before the shadows' cell list, giving a row without a cell.
        fun values(type: ChangeType, count: Int, value: (CellMeasurementEntity) -> Long?) = waitFor({
            // mapNotNull drops rows whose selected value is null, so count only counts rows that
            // carry a cell or a signal.
            db.logDao().getPage(false, false, session, type, 0, 0, 100).mapNotNull(value)
        }) { it.size == count }
        // Before any serve call, the session holds a single CELL row, for cid 42.
        assertEquals(listOf(42L), values(ChangeType.CELL, 1) { it.cellEntity?.cid })

        // Serving cid 43 at -90 adds a second CELL row and a second DBM row, ordered after the
        // first cell's -95.
        cells.serve(43, -90)
        assertEquals(listOf(42L, 43L), values(ChangeType.CELL, 2) { it.cellEntity?.cid })
        assertEquals(listOf(-95L, -90L), values(ChangeType.DBM, 2) { it.signalStrength?.toLong() })
    }

    @Test
    fun aCellThatTwoCollectionsSaveAtOnceIsStoredOnce() {
        val cells = CellFixture(context, scope)
        val recorder = recorder(cells)
        // Three collections run at once on the same recorder.
        repeat(3) { recorder.startCollection() }
        // The cells change while the three collections start; each one saves what it reads.
        (43..60).forEach { cells.serve(it, -90); Thread.sleep(60) }
        // Returns the total number of cell rows, the number of distinct cids and the highest cid,
        // each read as a Long.
        fun counts() = db.openHelper.readableDatabase.query("SELECT COUNT(*), COUNT(DISTINCT cid), MAX(cid) FROM cell").use {
            it.moveToFirst(); listOf(it.getLong(0), it.getLong(1), it.getLong(2))
        }
        // MAX(cid) reaching 60 shows that the last served cell is saved. Equal total and distinct
        // counts then mean no cid was stored twice.
        val (rows, distinct) = waitFor({ counts() }) { it[2] == 60L }
        assertEquals(distinct, rows)
    }

    @Test
    fun theMapButtonSavesASessionFromTheAppsStartAndClosesIt() {
        // Two SIMs on one radio (the shadow keeps one cell list), so both report LTE ci 42.
        val tm = context.getSystemService(TelephonyManager::class.java)!!
        // The operator string "26201" is MCC "262" followed by MNC "01", matching the served cell.
        shadowOf(tm).setNetworkOperator("26201")
        // Replaces the shadow's callback cell list with one registered LTE cell that has the given
        // ci and RSRP.
        fun serve(ci: Int, rsrp: Int) = shadowOf(tm).setCallbackCellInfos(listOf(
            CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setTac(7).setCi(ci).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build()).build(),
        ))
        serve(42, -95)
        // Both subscription ids resolve to the same shadow TelephonyManager, so both slots read
        // the same cell list.
        listOf(1, 2).forEach { shadowOf(tm).setTelephonyManagerForSubscriptionId(it, tm) }
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo(),
        )
        AppStarter.returningUser(grantPermissions = true)
        // Robolectric runs no ProcessLifecycleInitializer: the process is put in the foreground by hand.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        // Launches the activity and opens the map tab, whose loggingSessionButton is clicked
        // below.
        val activity = AppStarter.launch().get()
        AppStarter.click(activity, "Tab Map")
        val component = (context as GeneratedComponentManagerHolder).generatedComponent()
        // The app's Hilt component builds its own AppDatabase, separate from this class's db. Its
        // provider field is read through reflection so the test can query the tables the app
        // writes.
        val appDb = (component.javaClass.getDeclaredField("provideAppDatabaseProvider").apply { isAccessible = true }
            .get(component) as Provider<*>).get() as AppDatabase
        // Reads every row of a query as a list of its column values, each one taken as a Long.
        fun rows(sql: String) = appDb.openHelper.readableDatabase.query(sql).use { c ->
            List(c.count) { c.moveToNext(); (0 until c.columnCount).map { c.getLong(it) } }
        }

        // The first click starts a session. The simulated GPS fix and the cell change then give it
        // GPS, CELL and DBM rows.
        activity.findViewById<View>(R.id.loggingSessionButton)!!.performClick()
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 13.4; accuracy = 10f; time = System.currentTimeMillis() },
        )
        serve(43, -90)
        // CELL (0) and DBM (1) rows for both SIMs' slots and GPS (2) rows, all in the one new session.
        waitFor({ rows("SELECT DISTINCT change_type, slot FROM log WHERE slot < 2 ORDER BY change_type, slot") }) { it.size == 6 }
        // single() fails unless exactly one session row exists.
        val (session, start) = rows("SELECT _id, start_timestamp FROM session").single()
        assertEquals(listOf(listOf(session)), rows("SELECT DISTINCT session_id FROM log"))

        // The second click ends the session. settle lets the UI and the writes finish before
        // end_timestamp is read.
        activity.findViewById<View>(R.id.loggingSessionButton)!!.performClick()
        AppStarter.settle()
        assertTrue(rows("SELECT end_timestamp FROM session").single().single() > start)
        // The SaveLogDisabled snackbar, whose action leads to Manage database.
        assertTrue(AppStarter.texts(activity).contains("Manage database"))
    }
}
