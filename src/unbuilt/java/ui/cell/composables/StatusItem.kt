/*
 * Lazy-list item content that passes the held cellList to StatusView with 8 dp horizontal and 4 dp
 * vertical padding. When the flag test passes and the composer is skipping, it reuses the previous
 * output; otherwise it draws inside a trace section that opens only while tracing runs.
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
import om.c_2

internal class StatusItem(private val cellList: c_2<*>) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -40710619,
                    i,
                    -1,
                    "com.dalvavel.netmonitor.ui.cell.composables.CellListView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CellScreen.kt:217)",
                )
            }
            StatusView(cellList, Modifier.padding(horizontal = Dp(8f), vertical = Dp(4f)), composer, 48, 0)
            if (isTraceInProgress()) {
                // Closes the trace section opened above under the same isTraceInProgress check.
                traceEventEnd()
            }
        }
    }
}
