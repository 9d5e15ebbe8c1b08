/*
 * A boolean preference is offered both as a lazy list item and as a standalone composable. The
 * list form binds the row to the value stored under key through rememberPreferenceState, falling
 * back to defaultValue, and hands that state to CheckboxPreferenceItem, which reads and writes it
 * directly. The row reuses Preference for icon, title and summary and puts the checkbox at the
 * end.
 */
package app.preference.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import preference.LocalPreferenceTheme
import preference.copy
import preference.rememberPreferenceState

fun LazyListScope.checkboxPreference(
    key: String,
    defaultValue: Boolean,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    summary: (@Composable () -> Unit)? = null,
) {
    // The preference key is also the lazy item key, so it must be unique within the list;
    // contentType lets Compose reuse compositions between checkbox rows.
    item(key = key, contentType = "CheckboxPreference") {
        CheckboxPreferenceItem(
            state = rememberPreferenceState(key, defaultValue),
            title = title,
            modifier = modifier,
            enabled = enabled,
            icon = icon,
            summary = summary,
        )
    }
}

@Composable
fun CheckboxPreferenceItem(
    state: MutableState<Boolean>,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    summary: (@Composable () -> Unit)? = null,
) {
    // The whole row toggles; the checkbox only shows the value.
    Row(
        modifier = modifier.toggleable(
            value = state.value,
            enabled = enabled,
            role = Role.Checkbox,
            onValueChange = { state.value = it },
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Preference gets no onClick here, so the toggleable row stays the only click target.
        Preference(title = title, modifier = Modifier.weight(1f), enabled = enabled, icon = icon, summary = summary)
        // With onCheckedChange null the checkbox takes no clicks of its own, so a tap on it
        // toggles once through the row; it keeps the theme padding except at the start, where the
        // text column's padding already separates it.
        Checkbox(
            checked = state.value,
            onCheckedChange = null,
            modifier = Modifier.padding(LocalPreferenceTheme.current.padding.copy(start = 0.dp)),
            enabled = enabled,
        )
    }
}
