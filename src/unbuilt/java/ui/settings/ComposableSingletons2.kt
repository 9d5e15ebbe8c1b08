/*
 * Holds three composable row bodies, each showing one Text from a string resource. As object vals,
 * each lambda is built once and shared by every caller, not rebuilt per use.
 */
package ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ads.StringResources

/**
 * Shared button contents of the Shizuku screen.
 */
object ShizukuScreenSingletons {

    val firstButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources.firstButtonLabel))
    }

    val secondButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources.otherButtonLabel))
    }

    val thirdButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources.otherButtonLabel))
    }
}
