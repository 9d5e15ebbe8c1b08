/*
 * Lazy-list item that draws a thin divider and then the list footer. The divider appears only when
 * the content has entries.
 */
package ui.wifi

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class WifiDividerItem(
    private val content: WifiUiState.Content,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // An empty list gets no divider, so the footer sits directly below whatever precedes it.
        if (content.items.isNotEmpty()) {
            Divider(thickness = 0.5.dp)
        }
        WifiListFooter()
    }
}
