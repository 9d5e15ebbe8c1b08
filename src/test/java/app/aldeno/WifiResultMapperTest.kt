/*
 * Feeds hand-built ScanResults through WifiResultMapper.scanResultToNetwork and checks security,
 * band, channel text, SSID display and distance. The vendor lookup is never loaded, so vendor
 * names play no part.
 */
package app.aldeno

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.test.core.app.ApplicationProvider
import app.wifi.model.WifiSecurity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WifiResultMapperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val mapper = WifiResultMapper(
        context.getSystemService(WifiManager::class.java)!!,
        VendorLookup(context, CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined),
    )

    /**
     * Every scan has the same BSSID and a level of -60 dBm; only the capabilities and frequencies
     * vary.
     */
    private fun scan(capabilities: String, frequency: Int = 2412, centerFreq0: Int = 0) = mapper.scanResultToNetwork(
        ScanResult().apply {
            SSID = ""
            BSSID = "00:00:0c:01:02:03"
            this.capabilities = capabilities
            this.frequency = frequency
            this.centerFreq0 = centerFreq0
            level = -60
        },
    )

    @Test
    fun mapsSecurityBandChannelsAndDistance() {
        assertEquals(WifiSecurity.SECURITY_EAP_SUITE_B, scan("[RSN-EAP_SUITE_B_192-GCMP-256][ESS]").security)
        // With both WPA2-PSK and SAE advertised, PSK is reported.
        assertEquals(WifiSecurity.SECURITY_PSK, scan("[WPA2-PSK-CCMP][RSN-SAE-CCMP][ESS]").security)
        // An OWE transition network counts as open.
        assertEquals(WifiSecurity.SECURITY_NONE, scan("[RSN-OWE_TRANSITION-CCMP][ESS]").security)
        assertEquals(WifiSecurity.SECURITY_WEP, scan("[WEP][ESS]").security)

        // A 5180 MHz primary with a 5210 MHz centre frequency shows as primary channel 36 followed
        // by centre channel 42 in brackets.
        val item = scan("[ESS]", frequency = 5180, centerFreq0 = 5210)
        assertEquals(WifiSecurity.SECURITY_NONE, item.security)
        assertEquals(WifiChannels.WifiBand.WIFI_BAND_5_GHZ, item.band)
        assertEquals("36 (42)", item.channels)
        assertEquals("*hidden*", item.ssid)
        // At -60 dBm on 2412 MHz, the estimated distance comes out as 10.
        assertEquals(10, scan("[ESS]").distance)
    }
}
