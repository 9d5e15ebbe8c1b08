package app.velmenex

import analytics.AnalyticsLogger
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.adconfig.AdNetworkConfigParser
import app.ads.GetFirebaseAppCheckTokenUseCase
import app.ads.GetFirebaseInstallationIdUseCase
import app.ads.InterstitialAdController
import app.billing.NewPurchaseScheduler
import app.billing.PurchasesScheduler
import app.billing3.PurchaseRepository
import app.cell2.CellRepository
import app.db.migration.MigrationMonitor
import app.di.AdsModule
import app.map4.OsmdroidConfig
import app.maps.GooglePlayServicesChecker
import app.netmonitor.search.CreditsManager
import app.netmonitor.search.SearchRepository
import app.platform.ErrorCallback
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import app.radio.AndroidIdProvider
import app.radio.ConnectivityMonitor
import app.remoteconfig.RemoteConfigSource
import app.ui.theme.NetmonitorTheme
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.db.AppDatabase
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import geo.LatLng2
import geolocation.CellLocationClient
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paywall.CurrencyFormatter
import paywall.PaywallProducts
import paywall.PaywallRepository
import paywall.PurchaseManager

@RunWith(RobolectricTestRunner::class)
class CellLookupViewModelTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val server = MockWebServer().apply { start() }

    @After
    fun close() {
        System.clearProperty("netmonitor.cellApiUrl")
        scope.cancel()
        db.close()
        server.shutdown()
    }

    private fun viewModel(): CellLookupViewModel {
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = this@CellLookupViewModelTest.context
            override fun getPreferences() = prefs
        })
        System.setProperty("netmonitor.cellApiUrl", server.url("/v1").toString())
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
        val repository = SearchRepository(
            scope, Dispatchers.IO, CellLocationClient(Dispatchers.IO, OkHttpClient()), analytics, config, { crashlytics },
            ConnectivityMonitor(context, context.getSystemService(ConnectivityManager::class.java)!!, scope),
            CreditsManager(config, scope, purchases, settings),
            AndroidIdProvider(context), CellRepository(scope, Dispatchers.IO, db, settings) { crashlytics },
            GetFirebaseAppCheckTokenUseCase(FirebaseAppCheck.getInstance()), GetFirebaseInstallationIdUseCase(FirebaseInstallations.getInstance()),
        )
        val ads = InterstitialAdController(scope, AdNetworkConfigParser(Dispatchers.Default), AdsModule.provideAdsInitializer(context), config, purchases)
        return CellLookupViewModel(
            repository, GooglePlayServicesChecker(context, GoogleApiAvailability.getInstance()), ads, analytics, settings,
        )
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anIncompleteFieldIsFlaggedAndBlocksTheSearch() {
        val viewModel = viewModel()
        viewModel.setMcc("257")
        viewModel.setMnc("02")
        viewModel.setLac("12x")
        viewModel.setCid("77")

        viewModel.lookupCell()

        val fields = viewModel.filterFlow.value
        // Non-digits are refused, so the LAC stays empty and keeps its error.
        assertEquals("", fields.lac)
        assertTrue(fields.lacError)
        assertEquals(listOf(UiEffect.ShowToast(R.string.invalid_parameters)), viewModel.uiEvents.state.value.pendingEvents)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aGoodCellShowsThePositionTheServerReturned() {
        server.enqueue(MockResponse().setBody("""{"latitude":53.9,"longitude":27.5,"accuracy":500}"""))
        val viewModel = viewModel()
        viewModel.setMcc("257")
        viewModel.setMnc("02")
        viewModel.setLac("1200")
        viewModel.setCid("77")

        viewModel.lookupCell()
        waitFor { viewModel.cellStateFlow.value is CellLookupState.Success }

        val success = viewModel.cellStateFlow.value as CellLookupState.Success
        assertEquals(500, success.geolocation.accuracy)
        assertEquals(LatLng2(53.9, 27.5), viewModel.locationFlow.value!!.latLng)
        assertTrue(server.takeRequest().path!!.startsWith("/v1/velmeNex"))
        // The interstitial is asked for before the search and shown after the hit.
        assertEquals(listOf(UiEffect.AdLoad, UiEffect.AdShow), viewModel.uiEvents.state.value.pendingEvents)

        // The screen puts the found position on the map (osmdroid here, as Play services are absent).
        OsmdroidConfig.configure(tmp.root, "netmonitor")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.setContent { NetmonitorTheme { velmeNexScreen(viewModel, {}, { _, _ -> }) } }
        shadowOf(Looper.getMainLooper()).idle()
        val mapView = activity.window.decorView.findMapView()!!
        assertTrue(mapView.overlays.any { it is Marker && it.position.latitude == 53.9 })
    }

    private fun View.findMapView(): MapView? = this as? MapView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }
}
