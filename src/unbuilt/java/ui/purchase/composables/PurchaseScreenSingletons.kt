/*
 * Holds one shared composable lambda that fills the purchase button's row with a text label.
 */
package ui.purchase.composables

import app.ads.StringResources
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Because it is a val in an object, one lambda instance serves every caller.
 */
internal object PurchaseScreenSingletons {
    // Content of the purchase screen button
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.purchase_screen_button),
        )
    }
}
