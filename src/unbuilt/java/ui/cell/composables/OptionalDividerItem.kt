package ui.cell.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import app.cell.ui.ContentState

/**
 * Lazy-list item content for the Shizuku banner, with onClick and onClose passed straight to
 * ShizukuBanner. A 0.5 dp Divider comes before the banner only when content has a CLF download
 * banner.
 */
internal class OptionalDividerItem(
    private val content: ContentState.Content,
    private val onClick: () -> Unit,
    private val onClose: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1020310547,
                    i,
                    -1,
                    "com.dalvavel.netmonitor.ui.cell.composables.CellListView.<anonymous>.<anonymous>.<anonymous> (CellScreen.kt:171)",
                )
            }
            // The conditional Divider sits in its own replaceable group, so the banner after it
            // keeps the same group position whether or not the divider is emitted.
            composer.startReplaceableGroup(1265892861)
            if (content.clfDownloadBanner != null) {
                Divider(null, 0L, Dp(0.5f), 0.0f, composer, 384, 11)
            }
            composer.endReplaceableGroup()
            ShizukuBanner(onClick, onClose, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
