/*
 * Builds a MapViewModel from real repositories on Robolectric and checks what the map shows for
 * cells in the test database. viewModel() wires settings, analytics, remote config, purchases,
 * search, location, telephony and a full PelvaRaRecorder, all on one scope and database that
 * close() cancels and closes. One test renders an osmdroid MapView and waits for a GPS fix and two
 * stored cells to appear as three markers. Another sets bounds directly and expects three LTE
 * cells of one site to merge into one item with a hull. The last feeds a signal average into the
 * recorder and reads it back as the combined location.
 */
package app.map

import activity.compose.GpsScanner
import analytics.AnalyticsLogger
import android.Manifest
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.ads.GetFirebaseAppCheckTokenUseCase
import app.ads.GetFirebaseInstallationIdUseCase
import app.ads.LocationRepository
import app.ads.LocationUpdateFilter
import app.aldeno.VendorLookup
import app.aldeno.WifiResultMapper
import app.billing.NewPurchaseScheduler
import app.billing.PurchasesScheduler
import app.billing3.PurchaseRepository
import app.cell2.CellRepository
import app.db.migration.MigrationMonitor
import app.di.LocationModule
import app.di.TelephonyModule
import app.entity.CellEntity
import app.geocode.CellGeocodeRepository
import app.geocode.CellGeolocationRepository
import app.lanremex.LocationTracker
import app.lanremex.MonitoringStateFlow
import app.lanremex.PelvaRaRecorder
import app.lanremex.WakeLockManager
import app.location3.LocationDataSource
import app.map3.MapController
import app.map4.OsmMapView
import app.map4.OsmdroidConfig
import app.mapscreen.setUpMap
import app.maps.GooglePlayServicesChecker
import app.netmonitor.search.CreditsManager
import app.netmonitor.search.MapSearchBottomSheetHelper
import app.netmonitor.search.SearchRepository
import app.permission.PermissionManager
import app.platform.ErrorCallback
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import app.radio.AndroidIdProvider
import app.radio.ConnectivityMonitor
import app.remoteconfig.RemoteConfigSource
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.dalvavel.netmonitor.db.AppDatabase
import foreground.ForegroundStateManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.ads.SignalAverage
import geo.LatLng2
import geo.MapCoordinate
import geolocation.CellLocationClient
import java.time.Duration
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paywall.CurrencyFormatter
import paywall.PaywallProducts
import paywall.PaywallRepository
import paywall.PurchaseManager
import wifi.WifiHelper
import wifi.monitor.WifiScanViewModel

@RunWith(RobolectricTestRunner::class)
class MapViewModelTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val locationManager = context.getSystemService(LocationManager::class.java)!!

    @After
    fun close() {
        scope.cancel()
        db.close()
    }

    /**
     * Checks the condition, then advances the main looper by 100 ms of its clock and sleeps 10 ms,
     * so delayed main-thread work can run. After 10 s the assertTrue fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * Coordinates are scaled by one million and truncated to Int, so 52.5 becomes 52_500_000.
     * networkType defaults to 4, and the hull test passes 13.
     */
    private fun cell(cid: Long, lat: Double, lon: Double, networkType: Int = 4) = CellEntity(
        0, "262", "1", 100, cid, 0, (lat * 1E6).toInt(), (lon * 1E6).toInt(), false, 0, networkType, 0, 0, null,
    )

    private fun viewModel(): MapViewModel {
        // The preferences provider and the test WorkManager are set up before any component that
        // uses them is built.
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = this@MapViewModelTest.context
            override fun getPreferences() = prefs
        })
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val workManager = WorkManager.getInstance(context)
        val analytics = AnalyticsLogger(Amplitude(Configuration("test", context)))
        val config = RemoteConfigSource(scope, FirebaseRemoteConfig.getInstance(), analytics).apply { fetchAndActivate() }
        val purchases = PurchaseManager(
            PurchasesScheduler(workManager), NewPurchaseScheduler(workManager), analytics, PurchaseRepository(context, scope),
            PaywallProducts(CurrencyFormatter(Locale.US)), PaywallRepository(Dispatchers.IO), config, scope,
        )
        val settings = SettingsStore(prefs)
        val crashlytics = FirebaseCrashlytics.getInstance()
        val cells = CellRepository(scope, Dispatchers.IO, db, settings) { crashlytics }
        val search = SearchRepository(
            scope, Dispatchers.IO, CellLocationClient(Dispatchers.IO, OkHttpClient()), analytics, config, { crashlytics },
            ConnectivityMonitor(context, context.getSystemService(ConnectivityManager::class.java)!!, scope),
            CreditsManager(config, scope, purchases, settings), AndroidIdProvider(context), cells,
            GetFirebaseAppCheckTokenUseCase(FirebaseAppCheck.getInstance()), GetFirebaseInstallationIdUseCase(FirebaseInstallations.getInstance()),
        )
        // The executor lambda { it.run() } runs each task at once on the calling thread.
        val source = LocationDataSource(
            context, Dispatchers.Main, Dispatchers.Default, { it.run() }, locationManager,
            LocationServices.getFusedLocationProviderClient(context),
        )
        val permissions = PermissionManager(context)
        val locations = LocationRepository(settings, source, permissions)
        val connectivity = ConnectivityMonitor(context, context.getSystemService(ConnectivityManager::class.java)!!, scope)
        val gps = GpsScanner(scope, source, permissions, locations)
        val wifiManager = context.getSystemService(WifiManager::class.java)!!
        val wifiMapper = WifiResultMapper(wifiManager, VendorLookup(context, scope, Dispatchers.IO))
        val errors = ErrorCallback {}
        // The telephony stack comes from TelephonyModule's provider functions. It is given
        // Runnable::run and Dispatchers.Unconfined, so its callbacks start on the calling thread
        // without a hop.
        val wrapper = TelephonyModule.provideTelephonyManagerWrapper(context.getSystemService(android.telephony.TelephonyManager::class.java)!!)
        val proxy = TelephonyModule.provideTelephonyManagerProxy(wrapper)
        val subscriptions = TelephonyModule.provideSubscriptionManagerWrapper(
            context.getSystemService(android.telephony.SubscriptionManager::class.java)!!, Runnable::run, Dispatchers.Unconfined,
        )
        val cellMapper = TelephonyModule.provideCellInfoMapper()
        val engine = TelephonyModule.provideCellRepository(
            scope, Dispatchers.Main, Runnable::run, wrapper, proxy, subscriptions, TelephonyModule.provideCellStateCreator(cellMapper, errors),
            TelephonyModule.provideNetworkInfoMapper(subscriptions, proxy, cellMapper),
            TelephonyModule.provideSubscriptionIdsInfoCreator(context, wrapper, subscriptions, errors), errors, permissions,
        )
        // This MonitoringStateFlow follows the process lifecycle through ProcessLifecycleOwner
        // rather than a hand-made owner.
        val monitoring = MonitoringStateFlow(settings, ForegroundStateManager(ProcessLifecycleOwner.get(), scope, Dispatchers.Main), scope)
        // The recorder gets its own CellGeolocationRepository and CellLocationClient. cells is the
        // same CellRepository instance the view model receives.
        val recorder = PelvaRaRecorder(
            context, scope, Dispatchers.IO, app.cellstate.CellRepository(scope, Dispatchers.IO, engine, gps, permissions, config, purchases),
            WifiScanViewModel(scope, WifiHelper(context, wifiManager, wifiMapper), wifiMapper, gps, permissions, connectivity, settings),
            gps, cells, db, engine,
            CellGeolocationRepository(
                scope, db, settings, workManager,
                CellGeocodeRepository(CellLocationClient(Dispatchers.IO, OkHttpClient()), db, Dispatchers.IO) { Geocoder(context) }, connectivity,
            ),
            settings, monitoring, LocationTracker(scope, gps, LocationUpdateFilter(settings)),
            WakeLockManager(context.getSystemService(PowerManager::class.java)!!, monitoring, scope),
        )
        return MapViewModel(
            db, settings, recorder, analytics, Dispatchers.Default, cells, locations,
            MapSearchBottomSheetHelper.Factory(search, settings),
            GooglePlayServicesChecker(context, GoogleApiAvailability.getInstance()),
        )
    }

    @Test
    fun storedCellsAndTheOwnPositionBecomeMarkersOnTheOsmMap() {
        // Location permissions are granted and the GPS provider is enabled so the fix simulated
        // later can reach the view model.
        shadowOf(context as android.app.Application)
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The two cells lie 0.0004 degrees north-east and south-west of the fix simulated later,
        // close enough to fall inside the bounds reported around it.
        Thread { db.cellDao().insertAll(listOf(cell(11, 52.5004, 13.4004), cell(12, 52.4996, 13.3996))) }.apply { start(); join() }
        val viewModel = viewModel()
        // Play services are missing under Robolectric, so the map tab picks osmdroid.
        assertEquals(MapType.OsmMapType, viewModel.mapTypeState.value)

        // Points osmdroid's configuration at the rule's temporary folder.
        OsmdroidConfig.configure(tmp.root, "netmonitor")
        val host = OsmMapView(context)
        val container = FrameLayout(context)
        host.addToContainer(container, ViewGroup.LayoutParams(800, 800))
        // addToContainer puts the MapView in as the container's first child.
        val mapView = container.getChildAt(0) as MapView
        // Turns off osmdroid's tile downloads over the network.
        mapView.setUseDataConnection(false)
        // Measuring and laying out at exactly 800×800 px gives the map a size, so it has bounds to
        // report.
        val spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        container.measure(spec, spec)
        container.layout(0, 0, 800, 800)
        val mapState = mutableStateOf<MapController?>(null)
        // setUpMap runs on the main dispatcher and sets mapState once a controller exists. The job
        // is cancelled after the markers appear.
        val job = CoroutineScope(Dispatchers.Main).launch {
            setUpMap(host, 0f, mapState, viewModel, CellOverlay(context, Dispatchers.Default), {})
        }
        waitFor { mapState.value != null }

        shadowOf(locationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 13.4; accuracy = 15f },
        )
        // The fix centres the camera; the camera-idle event reports the bounds and the cells inside come back as markers.
        waitFor { mapView.overlays.filterIsInstance<Marker>().size == 3 }
        job.cancel()

        // The own position must match 52.5, 13.4 exactly, while a cell marker only has to fall
        // within 1e-6 degrees.
        val positions = mapView.overlays.filterIsInstance<Marker>().map { it.position.latitude to it.position.longitude }
        assertTrue(positions.contains(52.5 to 13.4))
        assertTrue(positions.any { (lat, lon) -> Math.abs(lat - 52.5004) < 1e-6 && Math.abs(lon - 13.4004) < 1e-6 })
        // The count text shows 2, the stored cells, while three markers are on the map.
        assertEquals("2", viewModel.mapUiState.value.itemsCount.text)
    }

    @Test
    fun lteCellsOfOneSiteBecomeOneMarkerWithTheirHull() {
        // site + 1, + 2 and + 3 give cids 1281, 1282 and 1283, which differ only in their low
        // eight bits. All three are passed network type 13.
        val site = 5L * 256
        Thread {
            db.cellDao().insertAll(listOf(cell(site + 1, 52.501, 13.4, 13), cell(site + 2, 52.5, 13.401, 13), cell(site + 3, 52.5, 13.399, 13)))
        }.apply { start(); join() }
        val viewModel = viewModel()
        // Keeps a collector on mapUiState while the test waits; it is cancelled once items arrive.
        val job = CoroutineScope(Dispatchers.Main).launch { viewModel.mapUiState.collect {} }
        // Bounds from 52, 13 to 53, 14 contain all three cells.
        viewModel.setBounds(MapCoordinate(LatLng2(52.0, 13.0), LatLng2(53.0, 14.0)))
        waitFor { viewModel.mapUiState.value.items.isNotEmpty() }
        job.cancel()

        // single() requires the three cells to form exactly one item, and both its icon count and
        // its hull polyline have three entries.
        val item = viewModel.mapUiState.value.items.single()
        assertEquals(3, item.iconKey.count)
        assertEquals(3, item.tag!!.polyline.size)
    }

    @Test
    fun withoutAFixTheRecorderCellPositionIsTheCombinedLocation() {
        val viewModel = viewModel()
        // No fix is simulated in this test. The average written to the recorder's averagesFlow is
        // expected to come back unchanged as combinedLocation.
        viewModel.pelvaRaRepository.averagesFlow.value = SignalAverage(52.4, 13.3)
        waitFor { viewModel.combinedLocation.value != null }

        assertEquals(LatLng2(52.4, 13.3), viewModel.combinedLocation.value)
    }
}
