/*
 * Lazy-list item content that shows ClfDownloadBannerView for documentsInfo.documents and hands
 * that value to one of two consumers when the banner is clicked or closed. Each click lambda is
 * kept in the composer's remembered slot inside its own replaceable group. The same lambda
 * instances are therefore reused across recompositions until a consumer or documentsInfo changes.
 */
package ui.cell.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.cell.ui.DocumentsInfo
import om.d_2

internal class ClfDownloadBannerItem(
    private val documentsInfo: DocumentsInfo,
    private val onDownloadClickConsumer: (d_2<*>) -> Unit,
    private val onCloseClickConsumer: (d_2<*>) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1240472069,
                    i,
                    -1,
                    "com.dalvavel.netmonitor.ui.cell.composables.CellListView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CellScreen.kt:159)",
                )
            }
            val mccSet = documentsInfo.documents
            // Remembered click callbacks, recreated only when the consumer or the info changes
            composer.startReplaceableGroup(-1633490746)
            // The non-short-circuit or runs both changed checks on every pass, so each compares
            // against and stores its value in a fixed slot order even when the first already
            // reports a change.
            val downloadChanged = composer.changed(onDownloadClickConsumer) or composer.changed(documentsInfo)
            var onDownloadClick = composer.rememberedValue()
            // Composer.Empty means nothing is remembered yet, as on the first composition, so the
            // lambda is built then as well.
            if (downloadChanged || onDownloadClick === Composer.Empty) {
                // The lambda reads documents from the captured documentsInfo at click time and
                // passes it to the consumer.
                onDownloadClick = {
                    onDownloadClickConsumer.invoke(documentsInfo.documents)
                }
                composer.updateRememberedValue(onDownloadClick)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1633490746)
            val closeChanged = composer.changed(onCloseClickConsumer) or composer.changed(documentsInfo)
            var onCloseClick = composer.rememberedValue()
            if (closeChanged || onCloseClick === Composer.Empty) {
                onCloseClick = {
                    onCloseClickConsumer.invoke(documentsInfo.documents)
                }
                composer.updateRememberedValue(onCloseClick)
            }
            composer.endReplaceableGroup()
            // rememberedValue returns an untyped value, so both remembered lambdas are cast back
            // to () -> Unit here.
            @Suppress("UNCHECKED_CAST")
            ClfDownloadBannerView(
                mccSet,
                onDownloadClick as () -> Unit,
                onCloseClick as () -> Unit,
                composer,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
