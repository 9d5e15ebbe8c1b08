/*
 * Shows an in-list banner whose text is the string resource filled with every entry of mccSet
 * joined by commas. For example, entries 250 and 255 give "250,255", and an empty set gives an
 * empty argument. Click and dismiss go to the two callbacks.
 */
package ui.cell.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.composables.InListBannerView
import com.dalvavel.netmonitor.R
import kotlinx.collections.immutable.ImmutableSet

@Composable
fun ClfDownloadBannerView(
    mccSet: ImmutableSet<*>,
    onClfDownloadBannerClick: () -> Unit,
    onClfDownloadBannerCloseClick: () -> Unit,
) {
    InListBannerView(
        stringResource(R.string.clf_download_banner_text, mccSet.joinToString(",")),
        onClick = onClfDownloadBannerClick,
        onDismiss = onClfDownloadBannerCloseClick,
    )
}
