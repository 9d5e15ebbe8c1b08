/*
 * A composable that shows a message string in the theme's body1 text style.
 */
package widgets

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun MessageText(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.body1,
    )
}
