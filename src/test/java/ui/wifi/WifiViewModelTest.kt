/*
 * Builds the Wi-Fi tab's view model from real collaborators over Robolectric's shadow Wi-Fi and
 * connectivity services, then waits for its state to become content or an error. viewModel() wires
 * a scan repository from a helper, a result mapper, a GPS scanner, a permission manager and a
 * connectivity monitor, all sharing one background scope. awaitState() keeps the state collected
 * on the main looper while it polls. One test feeds two scan results and checks their order, band,
 * channel, vendor and openness. The other leaves location permission ungranted and expects the
 * matching error.
 */
package ui.wifi

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.ui.theme.NetmonitorTheme
import activity.compose.GpsScanner
import app.ads.LocationRepository
import app.aldeno.VendorLookup
import app.aldeno.WifiChannels
import app.aldeno.WifiResultMapper
import app.di.LocationModule
import app.permission.PermissionManager
import app.quadano.SettingsStore
import app.radio.ConnectivityMonitor
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import app.quadano.Preference
import app.quadano.PreferencesProvider
import wifi.WifiHelper
import wifi.monitor.WifiScanViewModel

@RunWith(RobolectricTestRunner::class)
class WifiViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val wifiManager = app.getSystemService(WifiManager::class.java)!!
    /**
     * With SupervisorJob, one failing child does not cancel the others. awaitState cancels the
     * whole scope when it returns.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun viewModel(): WifiViewModel {
        // Points Preference at the same "settings" file that the SettingsStore instances below
        // read, before anything reads a setting.
        val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = app
            override fun getPreferences() = prefs
        })
        val vendors = VendorLookup(app, CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined)
        // Vendor names, such as the one checked for office, come from this lookup.
        vendors.startLoading()
        val mapper = WifiResultMapper(wifiManager, vendors)
        val location = LocationModule.provideLocationDataSource(app, Dispatchers.Main, Dispatchers.Default, Executors.newSingleThreadExecutor())
        val permissions = PermissionManager(app)
        val repository = WifiScanViewModel(
            scope,
            WifiHelper(app, wifiManager, mapper),
            mapper,
            GpsScanner(scope, location, permissions, LocationRepository(SettingsStore(prefs), location, permissions)),
            permissions,
            ConnectivityMonitor(app, app.getSystemService(ConnectivityManager::class.java)!!, scope),
            SettingsStore(prefs),
        )
        // The same mapper instance serves both the repository and the view model.
        return WifiViewModel(repository, mapper, wifiManager, SettingsStore(prefs))
    }

    private fun awaitState(viewModel: WifiViewModel, done: (WifiUiState) -> Boolean): WifiUiState {
        // A collector keeps the state flow subscribed while polling, and it is cancelled before
        // returning.
        val collector = CoroutineScope(Dispatchers.Main).launch { viewModel.state.collect {} }
        val looper = shadowOf(Looper.getMainLooper())
        // Runs up to 100 rounds: idle the main looper, test the predicate, then sleep 20 ms for
        // background work. If the predicate never holds, the last value is returned and the
        // caller's cast or assert fails.
        for (i in 0 until 100) {
            looper.idle()
            if (done(viewModel.state.value)) break
            Thread.sleep(20)
        }
        collector.cancel()
        // Also cancels the shared background scope, which ends the repository's work once the
        // state is read.
        scope.cancel()
        return viewModel.state.value
    }

    @Test
    fun scanResultsBecomeItemsWithBandChannelAndVendor() {
        // Location permission is granted here, unlike in the permission error test below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        wifiManager.isWifiEnabled = true
        shadowOf(wifiManager).setScanResults(
            listOf(
                ShadowScanResult.newInstance("office", "00:00:0c:01:02:03", "[WPA2-PSK-CCMP][ESS]", -70, 5180),
                ShadowScanResult.newInstance("cafe", "02:11:22:33:44:55", "[ESS]", -50, 2437),
            ),
        )

        val viewModel = viewModel()
        val state = awaitState(viewModel) { it is WifiUiState.Content }

        val items = (state as WifiUiState.Content).items.map { it.item }
        // Strongest first.
        assertEquals(listOf("cafe", "office"), items.map { it.ssid })
        // office is at index 1 because its level of -70 sorts after cafe's -50.
        val office = items[1]
        assertEquals(WifiChannels.WifiBand.WIFI_BAND_5_GHZ, office.band)
        assertEquals("36", office.channels)
        assertEquals("Cisco Systems, Inc", office.vendorName)
        assertEquals(WifiChannels.WifiBand.WIFI_BAND_24_GHZ, items[0].band)
        assertEquals("6", items[0].channels)
        // cafe's capability string holds only [ESS], with no security scheme, and the test expects
        // it to count as open.
        assertTrue(items[0].isOpenNetwork())
        // The tab composes the list with its band labels, channels and vendors.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Only composition is checked; the four callbacks do nothing.
        activity.setContent { NetmonitorTheme { WifiScreen(viewModel, {}, {}, {}, {}) } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withoutLocationPermissionTheTabShowsThePermissionError() {
        // No permissions are granted in this test, so the state is expected to settle on the
        // location permission error.
        wifiManager.isWifiEnabled = true
        val noPermission = awaitState(viewModel()) { it is WifiUiState.Error }
        assertEquals(WifiUiState.Error.ErrorType.LOCATION_PERMISSION_NOT_GRANTED, (noPermission as WifiUiState.Error).errorType)
    }
}
