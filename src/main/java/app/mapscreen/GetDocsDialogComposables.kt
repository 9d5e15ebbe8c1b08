/*
 * Holds the composable slots for the docs dialog as stored lambdas, which GetDocsDialog passes to
 * AlertDialog. The title uses the theme's h6 text style. The confirm button shows an upper-cased
 * OK label, and the body puts the message text in a full-width column.
 */
package app.mapscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R
import widgets.MessageText

internal object GetDocsDialogComposables {
    val title: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.get_docs_dialog_title),
            style = MaterialTheme.typography.h6,
        )
    }

    /**
     * The label comes from the platform's own OK string. Kotlin's uppercase() with no argument
     * converts it without regard to the device locale.
     */
    val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(android.R.string.ok).uppercase())
    }

    // Shows the dialog with a no-op dismiss handler; nothing reads it.
    private val preview: @Composable () -> Unit = {
        GetDocsDialog(onDismiss = {})
    }

    val text: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            // MessageText renders the dialog's body string from resources.
            MessageText(stringResource(R.string.get_docs_dialog_text))
        }
    }
}
