/*
 * Builds a SignalViewModel on top of real telephony, location, Wi-Fi, remote config and purchase
 * components. Robolectric shadows supply a dual-SIM phone with one registered LTE cell. The test
 * checks that the screen offers two SIM tabs plus Wi-Fi, and that each SIM tab shows the cell's
 * dBm and a CI row. Finally it renders SignalScreen with the same view model. The cell repository
 * runs on Dispatchers.Main, so progress depends on the main looper being idled while waiting.
 */
package app.network.mapping

import activity.compose.CellFormatter
import activity.compose.GpsScanner
import analytics.AnalyticsLogger
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.ads.LocationRepository
import app.aldeno.VendorLookup
import app.aldeno.WifiResultMapper
import app.billing.NewPurchaseScheduler
import app.billing.PurchasesScheduler
import app.billing3.PurchaseRepository
import app.cellstate.CellRepository
import app.di.LocationModule
import app.di.TelephonyModule
import app.permission.PermissionManager
import app.platform.ErrorCallback
import app.quadano.PrefCombiner
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import app.radio.ConnectivityMonitor
import app.radio.band.DeviceInfoProvider
import app.remoteconfig.RemoteConfigSource
import app.ui.NetworkInfoUiModelMapper
import app.ui.theme.NetmonitorTheme
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import paywall.CurrencyFormatter
import paywall.PaywallProducts
import paywall.PaywallRepository
import paywall.PurchaseManager
import ui.signal.SignalMeterState
import ui.signal.SignalSource
import ui.signal.TabContent
import ui.signal.composables.SignalScreen
import wifi.WifiHelper
import wifi.monitor.WifiScanViewModel

@RunWith(RobolectricTestRunner::class)
class SignalViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Shared by every component built in viewModel() and cancelled after each test, so their
     * background work stops.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val errors = ErrorCallback { }

    @After
    fun close() = scope.cancel()

    /**
     * Shadows are set up before any wrapper is created, so the telephony, subscription and
     * location components see the two-SIM, location-enabled device from the start.
     */
    private fun viewModel(): SignalViewModel {
        val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = app
            override fun getPreferences() = prefs
        })
        val telephonyManager = app.getSystemService(TelephonyManager::class.java)!!
        shadowOf(telephonyManager).setActiveModemCount(2)
        // One registered LTE cell (MCC 262, MNC 01, CI 42) with RSRP -95. Both SIM tabs are later
        // expected to show this -95.
        shadowOf(telephonyManager).setCallbackCellInfos(
            listOf(
                CellInfoLteBuilder.newBuilder().setRegistered(true)
                    .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setCi(42).build())
                    .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())
                    .build(),
            ),
        )
        // Each subscription id gets its own TelephonyManager instance, so per-subscription lookups
        // for ids 1 and 2 return a manager instead of nothing.
        listOf(1, 2).forEach { id ->
            shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(id, Shadow.newInstanceOf(TelephonyManager::class.java))
        }
        // Subscriptions 1 and 2 sit in SIM slots 0 and 1, which become the SignalSource.Cell(0)
        // and Cell(1) tabs.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)!!).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo(),
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wrapper = TelephonyModule.provideTelephonyManagerWrapper(telephonyManager)
        val proxy = TelephonyModule.provideTelephonyManagerProxy(wrapper)
        // Runnable::run and Unconfined make subscription callbacks run inline on the calling
        // thread.
        val subscriptions = TelephonyModule.provideSubscriptionManagerWrapper(
            app.getSystemService(SubscriptionManager::class.java)!!, Runnable::run, Dispatchers.Unconfined,
        )
        val cellInfoMapper = TelephonyModule.provideCellInfoMapper()
        val permissions = PermissionManager(app)
        // The cell engine is given Dispatchers.Main, so its work only advances when the main
        // looper is idled, as awaitMeter does.
        val engine = TelephonyModule.provideCellRepository(
            scope, Dispatchers.Main, Runnable::run, wrapper, proxy, subscriptions,
            TelephonyModule.provideCellStateCreator(cellInfoMapper, errors),
            TelephonyModule.provideNetworkInfoMapper(subscriptions, proxy, cellInfoMapper),
            TelephonyModule.provideSubscriptionIdsInfoCreator(app, wrapper, subscriptions, errors),
            errors, permissions,
        )
        val location = LocationModule.provideLocationDataSource(app, Dispatchers.Unconfined, Dispatchers.IO, Runnable::run)
        val settings = SettingsStore(prefs)
        val gps = GpsScanner(scope, location, permissions, LocationRepository(settings, location, permissions))
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val workManager = WorkManager.getInstance(app)
        val analytics = AnalyticsLogger(Amplitude(Configuration("test", app)))
        val config = RemoteConfigSource(scope, FirebaseRemoteConfig.getInstance(), analytics)
        val purchases = PurchaseManager(
            PurchasesScheduler(workManager), NewPurchaseScheduler(workManager), analytics, PurchaseRepository(app, scope),
            PaywallProducts(CurrencyFormatter(Locale.US)), PaywallRepository(Dispatchers.IO), config, scope,
        )
        // Started before the view model is built, so cell data is already flowing when the screen
        // state is collected.
        val cells = CellRepository(scope, Dispatchers.IO, engine, gps, permissions, config, purchases)
        cells.start()
        val wifiManager = app.getSystemService(WifiManager::class.java)!!
        // VendorLookup runs on Unconfined dispatchers, so its work runs inline.
        val wifiMapper = WifiResultMapper(wifiManager, VendorLookup(app, CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined))
        val wifi = WifiScanViewModel(
            scope, WifiHelper(app, wifiManager, wifiMapper), wifiMapper, gps, permissions,
            ConnectivityMonitor(app, app.getSystemService(ConnectivityManager::class.java)!!, scope), settings,
        )
        val formatter = CellFormatter(DeviceInfoProvider())
        return SignalViewModel(
            cells, wifi, settings, PrefCombiner(settings),
            NetworkInfoMapper(NetworkInfoUiModelMapper(formatter), formatter, wifiMapper),
            analytics, wrapper, config,
        )
    }

    /**
     * Selects the slot and keeps a collector on screenItemsFlow while polling. Each poll checks
     * the signal meter, idles the main looper and sleeps 20 ms, until the meter is Available or 10
     * seconds pass. The collector is cancelled before the Available state is returned.
     */
    private fun awaitMeter(viewModel: SignalViewModel, slot: Int): SignalMeterState {
        viewModel.setSelectedSlot(slot)
        // A live collector gives the flow a subscriber, so the screen state keeps being computed
        // while the loop reads its current value.
        val collector = CoroutineScope(Dispatchers.Main).launch { viewModel.screenItemsFlow.collect {} }
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.screenItemsFlow.value.signalMeterState !is SignalMeterState.Available) {
            // The deadline turns a state that never becomes Available into a test failure instead
            // of an endless loop.
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        collector.cancel()
        return viewModel.screenItemsFlow.value.signalMeterState
    }

    @Test
    fun eachSimTabShowsItsServingDbm() {
        // Phone-state and location permissions are granted before viewModel() builds the
        // components, so their permission checks pass from the start.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        val viewModel = viewModel()
        // The tabs are listed in order: SIM slot 0, SIM slot 1, then Wi-Fi.
        assertEquals(listOf(SignalSource.Cell(0), SignalSource.Cell(1), SignalSource.Wifi), viewModel.screenItemList)

        listOf(0, 1).forEach { slot ->
            val meter = awaitMeter(viewModel, slot) as SignalMeterState.Available
            // Both slots report the serving cell's -95 dBm from the single cell set up on the
            // shared TelephonyManager.
            assertEquals(-95, meter.dbm)
            val content = viewModel.screenItemsFlow.value.tabContent as TabContent.CellData
            // The cell tab's items must include a row labelled "CI" for the cell identity.
            assertTrue(content.items.any { it.label == "CI" })
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Composing the full screen with this view model and idling the looper checks that
        // SignalScreen renders this state without throwing.
        activity.setContent { NetmonitorTheme { SignalScreen(viewModel, {}, {}, {}, {}, {}) } }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
