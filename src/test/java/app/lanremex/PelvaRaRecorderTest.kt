package app.lanremex

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Geocoder
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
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
import com.dalvavel.netmonitor.db.AppDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import foreground.ForegroundStateManager
import geolocation.CellLocationClient
import geolocation.entity.CellMeasurementEntity
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wifi.WifiHelper
import wifi.monitor.WifiScanViewModel

@RunWith(RobolectricTestRunner::class)
class PelvaRaRecorderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())

    @After
    fun close() {
        scope.cancel()
        db.close()
    }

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

    @Test
    fun writesCellAndDbmRowsOfTheCurrentSessionWhileMonitoring() {
        shadowOf(context).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        val cells = CellFixture(context, scope)
        val settings = cells.settings
        AppSettings.backgroundMonitoring.value = true
        val log = CellRepository(scope, Dispatchers.IO, db, settings) { FirebaseCrashlytics.getInstance() }
        log.startObserving()
        runBlocking { log.refreshSession() }
        val session = waitFor({ log.currentSession.value }) { it != null }!!
        val wifiManager = context.getSystemService(WifiManager::class.java)!!
        val mapper = WifiResultMapper(wifiManager, VendorLookup(context, scope, Dispatchers.IO))
        val connectivity = ConnectivityMonitor(context, context.getSystemService(ConnectivityManager::class.java)!!, scope)
        val wifi = WifiScanViewModel(scope, WifiHelper(context, wifiManager, mapper), mapper, cells.gps, cells.permissions, connectivity, settings)
        val lookup = CellGeocodeRepository(CellLocationClient(Dispatchers.IO, OkHttpClient()), db, Dispatchers.IO) { Geocoder(context) }
        val geolocation = CellGeolocationRepository(scope, db, settings, WorkManager.getInstance(context), lookup, connectivity)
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
        recorder.startCollection()

        // A first tick may come before the shadows' cell list, giving a row without a cell.
        fun values(type: ChangeType, count: Int, value: (CellMeasurementEntity) -> Long?) = waitFor({
            db.logDao().getPage(false, false, session, type, 0, 0, 100).mapNotNull(value)
        }) { it.size == count }
        assertEquals(listOf(42L), values(ChangeType.CELL, 1) { it.cellEntity?.cid })

        cells.serve(43, -90)
        assertEquals(listOf(42L, 43L), values(ChangeType.CELL, 2) { it.cellEntity?.cid })
        assertEquals(listOf(-95L, -90L), values(ChangeType.DBM, 2) { it.signalStrength?.toLong() })
    }
}
