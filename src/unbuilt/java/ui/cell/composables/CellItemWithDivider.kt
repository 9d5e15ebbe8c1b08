/*
 * Lazy-list item content for one cell row in a subscription section. CellItemView draws the cell
 * with the location and technology switches from content and with the subscription's signal graph,
 * and a 0.5 dp Divider follows it. It differs from LazyCellItemContent, which passes null where
 * this class passes the signal graph.
 */
package ui.cell.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import app.cell.ui.CellWithFlowItemsUiModel
import app.cell.ui.ContentState
import app.cell.ui.SubscriptionUiModel

internal class CellItemWithDivider(
    private val cell: CellWithFlowItemsUiModel,
    private val content: ContentState.Content,
    private val subscription: SubscriptionUiModel,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1329152474,
                    i,
                    -1,
                    "com.dalvavel.netmonitor.ui.cell.composables.CellListView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CellScreen.kt:235)",
                )
            }
            CellItemView(
                cell,
                content.showCellLocation,
                content.showCellTechnology,
                null,
                subscription.signalGraph,
                composer,
                0,
                8,
            )
            // The divider is emitted for every cell this item draws, whatever its place in the
            // section.
            Divider(null, 0L, Dp(0.5f), 0.0f, composer, 384, 11)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
