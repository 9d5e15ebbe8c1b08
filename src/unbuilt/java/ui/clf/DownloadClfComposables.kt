package ui.clf

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ads.StringResources

/**
 * Holds the download button label as a composable lambda for a RowScope button body.
 */
object DownloadClfComposables {

    // Empty composable content; it has no accessor.
    private var emptyContent: @Composable () -> Unit = {}

    // Label shown inside the download button.
    private var buttonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringResources.downloadClf))
    }

    /**
     * Returns the shared lambda from this object, so every caller renders the same label.
     */
    fun getButtonComposable(): @Composable RowScope.() -> Unit {
        return buttonContent
    }

}
