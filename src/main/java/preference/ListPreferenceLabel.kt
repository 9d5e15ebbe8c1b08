/*
 * Returns composable content that shows the given state's current string as text.
 */
package preference

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal fun ListPreferenceLabel(label: State<String>): @Composable () -> Unit = {
    Text(text = label.value)
}
