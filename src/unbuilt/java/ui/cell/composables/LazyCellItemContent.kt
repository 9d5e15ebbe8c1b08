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

/**
 * Item content for a lazy items block over cells. For each position it draws the cell at that
 * index with CellItemView, using the show switches from content and null for the two model
 * arguments after them, then a 0.5 dp Divider. invoke only forwards to renderLazyItem, which adds
 * change bits for item and index to the incoming flags before it decides whether to skip.
 */
class LazyCellItemContent(
    private val cells: List<CellWithFlowItemsUiModel>,
    private val content: ContentState.Content,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        renderLazyItem(item, index, composer, flags)
    }

    fun renderLazyItem(item: LazyItemScope, i: Int, composer: Composer, i1: Int) {
        var i2: Int
        // Bits are added only where the caller left them unset: 4 if item changed, else 2, and 32
        // if the index changed, else 16.
        if ((i1 and 6) == 0) {
            i2 = (if (composer.changed(item)) 4 else 2) or i1
        } else {
            i2 = i1
        }
        if ((i1 and 0x30) == 0) {
            i2 = i2 or (if (composer.changed(i)) 32 else 16)
        }
        // For example, flags 128 with item and index unchanged become 128 or 2 or 16 = 146, so a
        // skipping composer skips. Flags 0 become 18, which never matches, so the cell is always
        // drawn.
        if ((i2 and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    i2,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)",
                )
            }
            // An index outside cells throws from List.get.
            val cell = cells[i]
            composer.startReplaceableGroup(2054918789)
            CellItemView(
                cell,
                content.showCellLocation,
                content.showCellTechnology,
                null,
                null,
                composer,
                0,
                24,
            )
            Divider(null, 0L, Dp(0.5f), 0.0f, composer, 384, 11)
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
