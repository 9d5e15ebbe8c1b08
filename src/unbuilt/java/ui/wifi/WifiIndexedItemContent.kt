/*
 * Renders one non-connected network row of a lazy list by index. A 0.5 dp divider follows every
 * row except the last.
 */
package ui.wifi

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class WifiIndexedItemContent(
    private val items: List<WifiItemUiModel>,
    private val content: WifiUiState.Content,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, or this access throws.
        val item = items[index]
        wifiItemView(
            item = item.item,
            signalBar = item.signalBar,
            isConnected = false,
            signalHistory = content.signalHistory,
            unitsOfMeasurement = content.unitsOfMeasurement,
            onClick = NoOpAction,
        )

        // lastIndex is taken from content.items, not items, so both lists are expected to hold the
        // same entries.
        if (index != content.items.lastIndex) {
            Divider(thickness = 0.5.dp)
        }
    }
}
