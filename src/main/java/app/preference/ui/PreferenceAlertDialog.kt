/*
 * Material's AlertDialog is wrapped so every preference dialog gets the same title area: the title
 * slot is always filled with a full-width box padded 24 dp on three sides and 16 dp below, in the
 * h6 text style. All other slots pass through unchanged.
 */
package app.preference.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun PreferenceAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        modifier = modifier,
        dismissButton = dismissButton,
        title = {
            ProvideTextStyle(MaterialTheme.typography.h6) {
                // A null title still leaves the padded box.
                Box(modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp)) {
                    // Invoked inside ProvideTextStyle, so a plain Text title picks up h6 without
                    // its own style.
                    title?.invoke()
                }
            }
        },
        text = text,
    )
}
