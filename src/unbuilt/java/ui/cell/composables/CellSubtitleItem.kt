/*
 * Lazy-list item content that heads a subscription section. A Spacer comes first, with a height
 * that depends on the section index and on whether a Shizuku banner is shown. NetworkInfoView then
 * draws the subscription's network info with 8 dp horizontal and 4 dp vertical padding.
 */
package ui.cell.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.cell.ui.ContentState
import app.cell.ui.SubscriptionUiModel

internal class CellSubtitleItem(
    private val index: Int,
    private val content: ContentState.Content,
    private val subscription: SubscriptionUiModel,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2114319635,
                    i,
                    -1,
                    "com.dalvavel.netmonitor.ui.cell.composables.CellListView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CellScreen.kt:194)",
                )
            }
            // Sections after the first get 8 dp of space above. The first gets 4 dp, or none when
            // content.shizukuBanner is non-null. For example, index 2 gives 8 dp, and index 0 with
            // no banner gives 4 dp. A zero or negative index takes the first-section branch.
            val height = if (index > 0) {
                Dp(8f)
            } else {
                if (content.shizukuBanner != null) Dp(0.0f) else Dp(4f)
            }
            Spacer(Modifier.height(height), composer, 0)
            NetworkInfoView(
                subscription.networkInfo,
                Modifier.padding(horizontal = Dp(8f), vertical = Dp(4f)),
                0.0f,
                0.0f,
                composer,
                48,
                12,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
