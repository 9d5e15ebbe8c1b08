/*
 * Lazy-list item content that draws one GpsLocationInfoView for the held info, full width with 8
 * dp padding on start, top and end and 4 dp at the bottom. When the flag test passes and the
 * composer is skipping it keeps the earlier output; otherwise it draws, wrapped in a trace section
 * only while tracing runs.
 */
package ui.cell.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.cell.ui.GpsLocationInfoUiModel

internal class CardItem(private val info: GpsLocationInfoUiModel) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // When the bits masked by 0x11 equal 16 and the composer reports skipping, the group's
        // previous output is kept and nothing below runs, not even tracing.
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1758534944,
                    i,
                    -1,
                    "com.dalvavel.netmonitor.ui.cell.composables.CellListView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CellScreen.kt:183)",
                )
            }
            GpsLocationInfoView(
                info,
                Modifier.fillMaxWidth().padding(Dp(8f), Dp(8f), Dp(8f), Dp(4f)),
                0.0f,
                0.0f,
                composer,
                0,
                12,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
