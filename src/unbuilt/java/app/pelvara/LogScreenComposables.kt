/*
 * Holds composable lambdas for the log screen dialog as values in an object, so each use gets the
 * same instances: two empty slots, the dialog text, and the confirm and system cancel labels for
 * button rows.
 */
package app.pelvara

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ads.StringResources

object LogScreenComposables {
    val emptyLambda = @Composable {}
    val firstLambda = @Composable {}
    val textLambda = @Composable { Text(stringResource(StringResources.dialogText)) }
    val buttonTextLambda: @Composable RowScope.() -> Unit = { Text(stringResource(StringResources.confirmButtonText)) }
    val buttonLambda: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.cancel)) }

}
