/*
 * Renders an always-enabled checkbox row bound to a stored boolean preference, with a fixed title
 * string. Content remembers the preference state for key and defaultValue and reads its value so
 * the item recomposes on changes. It then passes the current checked value to the optional start
 * and end slots.
 */
package ui.managedatabase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ads.StringResources
import app.preference.ui.CheckboxPreferenceItem
import app.preference.ui.rememberPreference

internal class CheckboxPreferenceEnabledItem(
    private val modifier: Modifier,
    private val startContent: (@Composable (checked: Boolean) -> Unit)?,
    private val endContent: (@Composable (checked: Boolean) -> Unit)?,
    private val key: String,
    private val defaultValue: Boolean,
) {

    @Composable
    fun Content(scope: LazyItemScope) = with(scope) {
        val state = rememberPreference(key, defaultValue)
        // Reading the value subscribes this scope to its changes
        state.value
        CheckboxPreferenceItem(state, 
            title = {
                state.value
                Text(text = stringResource(StringResources.checkboxPreferenceTitle))
            },
            modifier = modifier,
            enabled = true,
            leading = startContent?.let { { it(state.value) } },
            trailing = endContent?.let { { it(state.value) } },
        )
    }
}
