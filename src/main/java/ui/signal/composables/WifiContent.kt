/*
 * Lists the connected Wi-Fi network's details as label–value rows in a fixed order. Name and MAC
 * address always appear; frequency, channel, IP address, link speed and distance each appear only
 * when their value is non-null, so a missing value leaves no empty row.
 */
package ui.signal.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.signal.TabContent

@Composable
internal fun WifiContent(
    tabContent: TabContent.WifiData,
    modifier: Modifier = Modifier,
) {
    // Adds horizontal padding to the caller's modifier, which in TabContent already carries 16 dp
    // of vertical padding.
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        WifiContentRow(
            label = "Name",
            value = tabContent.name,
        )
        // The ?.let skips the whole row when the value is null; the same pattern applies to each
        // optional field below.
        tabContent.frequency?.let {
            WifiContentRow(
                label = "Frequency",
                value = it,
            )
        }
        tabContent.channels?.let {
            WifiContentRow(
                label = "Channel",
                value = it,
            )
        }
        WifiContentRow(
            label = "MAC address",
            value = tabContent.macAddress,
        )
        tabContent.ipAddress?.let {
            WifiContentRow(
                label = "IP address",
                value = it,
            )
        }
        tabContent.linkSpeed?.let {
            WifiContentRow(
                label = "Link speed",
                value = it,
            )
        }
        tabContent.distance?.let {
            WifiContentRow(
                label = "Distance",
                value = it,
            )
        }
    }
}
