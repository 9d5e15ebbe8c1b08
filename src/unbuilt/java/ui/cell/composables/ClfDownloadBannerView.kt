package ui.cell.composables

import app.ads.StringResources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.res.stringResource
import app.ui.composables.InListBannerView
import om.d_2

/**
 * Banner that lists the MCC values in mccSet, separated by commas, with handlers for a download
 * click and a close click.
 */
@Composable
fun ClfDownloadBannerView(
    mccSet: d_2<*>,
    onClfDownloadBannerClick: () -> Unit,
    onClfDownloadBannerCloseClick: () -> Unit,
    composer: Composer,
    i: Int,
) {
    val composer = composer.startRestartGroup(1608252354)
    var i1 = i
    // The changed bits are filled in only for arguments whose bits the caller left unset, using
    // 4/2, 32/16 and 256/128 for changed/unchanged.
    if ((i and 6) == 0) {
        i1 = i or (if (composer.changed(mccSet)) 4 else 2)
    }
    if ((i and 0x30) == 0) {
        i1 =
            i1 or (if (composer.changedInstance(onClfDownloadBannerClick)) 32 else 16)
    }
    if ((i and 0x180) == 0) {
        i1 =
            i1 or (if (composer.changedInstance(onClfDownloadBannerCloseClick)) 256 else 128)
    }
    // The check covers only the first two parameters' bits and the force bit; a change flagged in
    // bits 0x180 alone does not stop the skip.
    if ((i1 and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(
                1608252354,
                i1,
                -1,
                "com.dalvavel.netmonitor.ui.cell.composables.ClfDownloadBannerView (ClfDownloadBannerView.kt:29)",
            )
        }
        // With the string and two nulls filling three slots, shl 6 moves the click callbacks' bits
        // into InListBannerView's fourth and fifth slots.
        InListBannerView(
            stringResource(
                StringResources.clf_download_banner_text,
                arrayOf(mccSet.joinToString(",")),
                composer,
                0
            ),
            null,
            null,
            onClfDownloadBannerClick,
            onClfDownloadBannerCloseClick,
            composer,
            ((i1 shl 6) and 0xFC00),
            6,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // The restart lambda recomposes this banner on its own; i or 1 forces it to run instead of
    // skipping when it is invalidated.
    composer.endRestartGroup()?.updateScope { c, _ ->
        ClfDownloadBannerView(
            mccSet,
            onClfDownloadBannerClick,
            onClfDownloadBannerCloseClick,
            c,
            updateChangedFlags(i or 1),
        )
    }
}
