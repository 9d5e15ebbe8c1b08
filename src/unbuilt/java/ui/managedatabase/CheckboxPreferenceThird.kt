/*
 * Renders a checkbox row bound to a stored boolean preference, like the always-enabled variant but
 * with an enabled flag set by the caller. Its title comes from CheckboxPreferenceThirdTitleSlot,
 * which is built from the same state. The leading and trailing slots receive the current checked
 * value.
 */
package ui.managedatabase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.preference.ui.CheckboxPreferenceItem
import app.preference.ui.rememberPreference

internal class CheckboxPreferenceThird(
    private val modifier: Modifier,
    private val leading: (@Composable (checked: Boolean) -> Unit)?,
    private val trailing: (@Composable (checked: Boolean) -> Unit)?,
    private val key: String,
    private val defaultValue: Boolean,
    private val enabled: Boolean,
) {

    @Composable
    fun ItemContent(scope: LazyItemScope) = with(scope) {
        val state = rememberPreference(key, defaultValue)
        // Reading the value subscribes this scope to its changes
        state.value
        CheckboxPreferenceItem(state, 
            title = CheckboxPreferenceThirdTitleSlot(state),
            modifier = modifier,
            enabled = enabled,
            leading = leading?.let { { it(state.value) } },
            trailing = trailing?.let { { it(state.value) } },
        )
    }
}
