/*
 * Shows caller-supplied content in a platform Dialog wrapped in a Material Surface, with no title
 * or button slots of its own. Dismissal is reported only through onDismissRequest, under the given
 * DialogProperties.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.ui.Modifier

/**
 * Shape and background default to MaterialTheme values, and contentColor is derived from
 * backgroundColor, so a custom background still gets a matching content colour.
 */
@Composable
fun CustomContentAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    properties: DialogProperties = DialogProperties()
) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        // With no border and zero elevation, the Surface draws no shadow or outline.
        Surface(
            modifier = modifier,
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor,
            border = null,
            elevation = 0.dp
        ) {
            content()
        }
    }
}
