/*
 * Lazy-list item content that draws InfoRowView for one PreciseDataConnectionStateData with 8 dp
 * horizontal and 4 dp vertical padding. When the flag test passes and the composer is skipping, it
 * keeps the previous output; otherwise it draws, bracketed by trace events only while tracing
 * runs.
 */
package ui.cell.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import cellstate.PreciseDataConnectionStateData

internal class InfoRowItem(
    private val data: PreciseDataConnectionStateData,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    904636698,
                    i,
                    -1,
                    "com.dalvavel.netmonitor.ui.cell.composables.CellListView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CellScreen.kt:208)",
                )
            }
            // The data is fixed when the item object is built, so showing new data takes a new
            // InfoRowItem.
            InfoRowView(data, Modifier.padding(horizontal = Dp(8f), vertical = Dp(4f)), composer, 48, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
