/*
 * Sets up Robolectric's Wi-Fi shadows as a small loopback subnet and runs AddressScanner's full
 * sweep. The device's own address must come first, marked SELF, and the gateway must follow with a
 * host name and a vendor name from VendorLookup. Progress percentages go into a channel that the
 * test drains after the sweep.
 */
package ui

import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import androidx.test.core.app.ApplicationProvider
import app.aldeno.SubnetUtils
import app.aldeno.VendorLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class AddressScannerTest {
    @Test
    fun sweepsTheSubnetSelfFirstWithGatewayVendor() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val wifiManager = context.getSystemService(WifiManager::class.java)!!
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"))
        shadowOf(info).setBSSID("00:00:0c:01:02:03")
        shadowOf(wifiManager).setConnectionInfo(info)
        shadowOf(wifiManager).setDhcpInfo(
            DhcpInfo().apply {
                gateway = SubnetUtils.addressToInt("127.0.0.1")
                netmask = SubnetUtils.prefixToNetmask(30)
            },
        )
        val vendors = VendorLookup(context, CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined)
        // With Unconfined, loading starts at once on this thread and runs until its first
        // suspension.
        vendors.startLoading()
        // Unlimited capacity lets the scanner send progress without suspending, since nothing
        // reads the channel until the sweep ends.
        val progress = Channel<Int>(Channel.UNLIMITED)

        // toList collects the whole flow, so the sweep is over before any assertion.
        val items = runBlocking { AddressScanner(Dispatchers.IO, wifiManager, vendors).scanAddresses(progress).toList() }

        assertEquals(ScanItem.HostType.SELF, items.first().hostType)
        assertEquals(listOf("127.0.0.2", "127.0.0.1"), items.map { it.ipAddress })
        // The swept host answers with its own name (localhost), so no PTR query goes out.
        val gateway = items[1]
        assertEquals(ScanItem.HostType.GATEWAY, gateway.hostType)
        assertEquals("localhost", gateway.hostName)
        assertEquals("Cisco Systems, Inc", gateway.vendorName)
        // tryReceive yields null once the buffered values are drained, which ends the
        // generateSequence below.
        progress.close()
        // The lookups finish in parallel, so 100 is reported but not always last.
        assertTrue(100 in generateSequence { progress.tryReceive().getOrNull() }.toList())
    }
}
