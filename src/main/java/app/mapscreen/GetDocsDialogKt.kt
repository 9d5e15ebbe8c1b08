/*
 * Shows an alert dialog about getting the docs, built from the title, text and button slots in
 * GetDocsDialogComposables.
 */
package app.mapscreen

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun GetDocsDialog(onDismiss: () -> Unit) {
    // Both a dismiss request and the confirm button call onDismiss, so the caller closes the
    // dialog in one place.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onDismiss,
                content = GetDocsDialogComposables.confirmButtonText,
            )
        },
        title = GetDocsDialogComposables.title,
        text = GetDocsDialogComposables.text,
    )
}
