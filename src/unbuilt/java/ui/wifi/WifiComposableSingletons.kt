/*
 * Keeps composable lambdas as vals of a single object, so the same lambda instances are reused
 * wherever they are referenced. One wraps WifiPlaceholder in a full-width column, and one supplies
 * a button's label text. The two preview lambdas each build a WifiItem from fixed sample values
 * and render it through WifiItemView, with a signal bar made by SignalBarFactory.
 */
package ui.wifi

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R
import core.ScanState
import model.SecurityType
import model.WifiDetails
import model.WifiItem
import settings.UnitsOfMeasurement
import signal.SignalBarFactory
import ui.WifiChannelData
import wifi.ChannelInfo
import wifi.WifiBandInfo

object WifiComposableSingletons {
    /**
     * The full-width Column makes the placeholder span the available width.
     */
    private val placeholderContent: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            WifiPlaceholder()
        }
    }
    /**
     * The RowScope receiver lets this lambda be passed straight into a button's Row-based content
     * slot.
     */
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.wifiScreenButton))
    }

    // 2.4 GHz preview with very long SSID and manufacturer texts.
    private val preview24GhzContent: @Composable () -> Unit = {
        val item = WifiItem(
            ssid = "SSID ".repeat(10),
            bssid = "00:00:00:00:00:00",
            frequency = 2500,
            rssi = -50,
            capabilities = "capabilities",
            attributesFlags = 20,
            channelWidthDesc = "1 (3)",
            manufacturer = "XEROX CORPORATION".repeat(10),
            wifiBand = WifiBandInfo.Band.WIFI_BAND_24_GHZ,
            securityType = SecurityType.SECURITY_NONE,
            lastSeen = 25,
        )
        WifiItemView(
            item = item,
            signalBar = SignalBarFactory.create(item, false),
            bssidVisible = true,
            scanState = ScanState(),
            unitsOfMeasurement = UnitsOfMeasurement.IMPERIAL,
            onClick = {},
        )
    }

    /**
     * Uses short texts and a null channel width description, but attaches WifiDetails channel data
     * with a width of 144. Unlike the 2.4 GHz preview, it hides the BSSID, passes a null scan
     * state and uses metric units.
     */
    private val preview5GhzContent: @Composable () -> Unit = {
        val item = WifiItem(
            ssid = "SSID",
            bssid = "00:00:00:00:00:00",
            frequency = 2500,
            rssi = -50,
            capabilities = "capabilities",
            attributesFlags = 20,
            channelWidthDesc = null,
            manufacturer = "XEROX CORPORATION",
            wifiBand = WifiBandInfo.Band.WIFI_BAND_5_GHZ,
            securityType = SecurityType.SECURITY_NONE,
            channelWidthData = WifiDetails(
                ssid = "SSID",
                bssid = "00:00:00:00:00:00",
                frequency = 2500,
                rssi = -50,
                wifiChannelData = WifiChannelData(
                    channelIndexAndCenterFreq = ChannelInfo.parse(channelStr = "1.1.1.1"),
                ),
                channelWidth = 144,
            ),
        )
        WifiItemView(
            item = item,
            signalBar = SignalBarFactory.create(item, false),
            bssidVisible = false,
            scanState = null,
            unitsOfMeasurement = UnitsOfMeasurement.METRIC,
            onClick = {},
        )
    }
}
