/*
 * Lazy-list item content that draws the held signal graph model through SignalGraphView with 8 dp
 * horizontal and 4 dp vertical padding. Like the other item classes in this package, it skips when
 * the flag test and the composer allow, and traces only while tracing is active.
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
import app.ui.composables.SignalGraphView
import signal.model.SignalGraphUiModel

internal class CellItem(private val signalGraph: SignalGraphUiModel) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace start and the trace end are each guarded by isTraceInProgress, so with
            // tracing off the item only draws the graph.
            if (isTraceInProgress()) {
                traceEventStart(
                    1567465513,
                    i,
                    -1,
                    "com.dalvavel.netmonitor.ui.cell.composables.CellListView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CellScreen.kt:226)",
                )
            }
            SignalGraphView(
                signalGraph,
                Modifier.padding(horizontal = Dp(8f), vertical = Dp(4f)),
                composer,
                48,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
