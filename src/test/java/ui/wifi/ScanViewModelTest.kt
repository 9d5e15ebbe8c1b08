package ui.wifi

import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.ui.theme.NetmonitorTheme
import app.aldeno.SubnetUtils
import app.aldeno.VendorLookup
import com.dalvavel.netmonitor.ui.wifi.scan.ScanViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import ui.AddressScanner
import ui.wifi.scan.scanScreen
import java.net.InetAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanViewModelTest {
    @Test
    fun loopbackScanListsTheHostsSortedAfterTheDelay() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val wifiManager = context.getSystemService(WifiManager::class.java)!!
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"))
        shadowOf(wifiManager).setConnectionInfo(info)
        shadowOf(wifiManager).setDhcpInfo(
            DhcpInfo().apply {
                gateway = SubnetUtils.addressToInt("127.0.0.1")
                netmask = SubnetUtils.prefixToNetmask(30)
            },
        )
        // The Unconfined dispatchers run vendor work in the calling thread.
        val vendors = VendorLookup(context, CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined)
        val viewModel = ScanViewModel(AddressScanner(Dispatchers.IO, wifiManager, vendors))
        val looper = shadowOf(Looper.getMainLooper())

        // Four seconds in, the delayed start has not yet fired, so the list is still empty.
        looper.idleFor(Duration.ofSeconds(4))
        assertTrue(viewModel.items.value.isEmpty())
        // The scan starts 5 s after creation and reports through the main thread.
        looper.idleFor(Duration.ofSeconds(1))
        // The scan runs on Dispatchers.IO, so each round sleeps real time and then idles the
        // looper to deliver posted results. The loop gives up after 100 rounds of 50 ms, about 5
        // s, and the asserts below then report the failure.
        for (i in 0 until 100) {
            if (viewModel.items.value.size == 2 && viewModel.progress == 100) break
            Thread.sleep(50)
            looper.idle()
        }

        assertEquals(listOf("127.0.0.1", "127.0.0.2"), viewModel.items.value.map { it.ipAddress })
        assertEquals(100, viewModel.progress)
        // The screen composes its host rows from the same list.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Only composition is exercised here; nothing is asserted about the screen.
        activity.setContent { NetmonitorTheme { scanScreen(viewModel) {} } }
        looper.idle()
    }
}
