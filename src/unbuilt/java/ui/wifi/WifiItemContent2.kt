/*
 * Lazy-list item that draws the connected network's row and forwards taps to the supplied
 * callback. A divider follows when anything is listed beneath it.
 */
package ui.wifi

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class WifiItemContent2(
    private val connectedItem: WifiItemUiModel,
    private val content: WifiUiState.Content,
    private val onConnectedItemClick: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        wifiItemView(
            item = connectedItem.item,
            signalBar = connectedItem.signalBar,
            isConnected = true,
            signalHistory = content.signalHistory,
            unitsOfMeasurement = content.unitsOfMeasurement,
            onClick = { onConnectedItemClick() },
        )

        // Something follows when other networks exist or the scan-throttle banner is shown. With
        // neither, the connected row ends the list and needs no divider.
        if (content.items.isNotEmpty() || content.showScanThrottleEnabledBanner) {
            Divider(thickness = 0.5.dp)
        }
    }
}
