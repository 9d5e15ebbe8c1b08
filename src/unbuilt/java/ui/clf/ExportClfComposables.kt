/*
 * Supplies the export button's label as a RowScope composable lambda built on
 * StringResources.exportClf.
 */
package ui.clf

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ads.StringResources

object ExportClfComposables {

    // Label shown inside the export button.
    private var buttonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringResources.exportClf))
    }

    /**
     * Returns the stored lambda; its string resolves only when a caller composes it.
     */
    fun getButtonComposable(): @Composable RowScope.() -> Unit {
        return buttonContent
    }

}
