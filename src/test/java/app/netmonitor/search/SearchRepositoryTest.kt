/*
 * Wires a real SearchRepository against a MockWebServer and checks how location searches spend
 * credits. It also uses a real database, remote config with the search URL pointed at the server,
 * a credits manager backed by purchases, and a test WorkManager. The first test starts with one
 * credit: the first search returns cells and spends the credit, and the second is refused with
 * NoCreditsException without a second HTTP request. The second test starts with no credits but
 * injects a premium purchase, after which a search succeeds.
 */
package app.netmonitor.search

import com.dalvavel.netmonitor.start.AppStarter.waitFor
import analytics.AnalyticsLogger
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.ads.GetFirebaseAppCheckTokenUseCase
import app.ads.GetFirebaseInstallationIdUseCase
import app.billing.NewPurchaseScheduler
import app.billing.PurchasesScheduler
import app.billing3.PurchaseRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.cell2.CellRepository
import app.db.migration.MigrationMonitor
import app.platform.ErrorCallback
import app.quadano.AppSettings
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import app.quadano.UnitsOfMeasurement
import app.radio.AndroidIdProvider
import app.radio.ConnectivityMonitor
import app.remoteconfig.RemoteConfigDefaults
import app.remoteconfig.RemoteConfigSource
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.dalvavel.netmonitor.db.AppDatabase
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
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paywall.CurrencyFormatter
import paywall.PaywallProducts
import paywall.PaywallRepository
import paywall.PurchaseManager

@RunWith(RobolectricTestRunner::class)
class SearchRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    /**
     * A real Room database built on a single-thread executor, closed in close() after each test.
     */
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The server starts as soon as the test instance is built, so its URL is ready when setUp
     * writes it into the remote config defaults.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun close() {
        // The scope is cancelled first, so coroutines launched on it stop before the database and
        // the server they use are shut down.
        scope.cancel()
        db.close()
        server.shutdown()
    }

    /**
     * Keeps the repository along with the credits manager and billing repository, which the tests
     * poke or wait on directly.
     */
    private class Setup(val repository: SearchRepository, val credits: CreditsManager, val billing: PurchaseRepository)

    /**
     * Builds the whole dependency graph for one test and enqueues exactly one server response. The
     * preferences provider is installed before AppSettings.creditsLeftCount is written, so the
     * starting credit count goes through the test's own SharedPreferences.
     */
    private fun setUp(creditsLeft: Int): Setup {
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = this@SearchRepositoryTest.context
            override fun getPreferences() = prefs
        })
        AppSettings.creditsLeftCount.value = creditsLeft
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val workManager = WorkManager.getInstance(context)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        /**
         * The built-in defaults are kept, and only search_by_location_url is replaced with the
         * mock server's /search endpoint.
         */
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.instance.defaults + ("search_by_location_url" to server.url("/search").toString()))
        val analytics = AnalyticsLogger(Amplitude(Configuration("test", context)))
        /**
         * fetchAndActivate is started right away, so the overridden defaults are active for the
         * credits manager and repository built below.
         */
        val config = RemoteConfigSource(scope, remoteConfig, analytics).apply { fetchAndActivate() }
        /**
         * The billing repository is returned in Setup so the premium test can feed it a purchase
         * directly.
         */
        val billing = PurchaseRepository(context, scope)
        val purchases = PurchaseManager(
            PurchasesScheduler(workManager), NewPurchaseScheduler(workManager), analytics, billing,
            PaywallProducts(CurrencyFormatter(Locale.US)), PaywallRepository(Dispatchers.IO), config, scope,
        )
        val settings = SettingsStore(prefs)
        val credits = CreditsManager(config, scope, purchases, settings)
        val crashlytics = FirebaseCrashlytics.getInstance()
        val repository = SearchRepository(
            scope, Dispatchers.IO, CellLocationClient(Dispatchers.IO, OkHttpClient()), analytics, config, { crashlytics },
            ConnectivityMonitor(context, context.getSystemService(ConnectivityManager::class.java)!!, scope), credits,
            AndroidIdProvider(context), CellRepository(scope, Dispatchers.IO, db, settings) { crashlytics },
            GetFirebaseAppCheckTokenUseCase(FirebaseAppCheck.getInstance()), GetFirebaseInstallationIdUseCase(FirebaseInstallations.getInstance()),
        )
        /**
         * Only one response is queued. Each test expects at most one successful network search,
         * and the first test asserts the request count stays at one.
         */
        server.enqueue(
            MockResponse().setBody(
                """{"networks":[{"mcc":257,"mnc":2,"name":"MTS","cells":[{"radio":"LTE","lac":1200,"cid":77,"lat":53.9,"lon":27.5,"range":500}]}]}""",
            ),
        )
        return Setup(repository, credits, billing)
    }

    @Test
    fun searchShowsTheCellsAndSpendsTheLastCreditThenAsksForCredits() = runBlocking {
        val setup = setUp(creditsLeft = 1)
        val repository = setup.repository
        val credits = setup.credits
        // Waits until the credits manager sees the starting single credit, so the first search is
        // not judged against a stale count.
        waitFor { credits.getBadgeCount() == 1 }

        val found = repository.searchByLocation(LatLng2(53.9, 27.5)).getOrThrow()
        // Worked example: radio LTE, lac 1200 and cid 77 give the title "LTE | Area: 1200 | Cell
        // ID: 77". Name MTS with range 500 in metric units gives the snippet "MTS - 500 m radius".
        val markers = CellListBuilder().buildCells(found.networks, emptyList(), emptyList(), UnitsOfMeasurement.METRIC)
        // The spent credit reaches the settings flow through the preference listener on the main looper.
        waitFor { credits.getBadgeCount() == 0 }
        // The second search happens only after the badge count shows zero, so it must be refused
        // for lack of credits.
        val refused = repository.searchByLocation(LatLng2(53.9, 27.5))

        assertEquals("LTE | Area: 1200 | Cell ID: 77", markers.single().title)
        assertEquals("MTS - 500 m radius", markers.single().snippet)
        // The request carries the searched coordinates as latitude and longitude query parameters
        // on the /search path.
        assertTrue(server.takeRequest().path!!.startsWith("/search?latitude=53.9&longitude=27.5"))
        assertTrue(refused.exceptionOrNull() is NoCreditsException)
        // A count of 1 shows the refused search never reached the server.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun premiumSearchesWithNoCreditsLeft() = runBlocking {
        val setup = setUp(creditsLeft = 0)
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // An OK billing result with one purchase of productId "premium", passed the way the
        // billing client would report a new purchase.
        setup.billing.onPurchasesUpdated(ok, mutableListOf(Purchase("""{"productId":"premium","purchaseToken":"t1"}""", "")))
        // The search is attempted only once hasBadge() turns true after the purchase.
        waitFor { setup.credits.hasBadge() }

        // With no credits left the search still succeeds, using the single queued response.
        assertTrue(setup.repository.searchByLocation(LatLng2(53.9, 27.5)).isSuccess)
    }
}
