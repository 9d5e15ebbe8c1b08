/*
 * A list item shows the current value as its summary and, when clicked, opens an alert dialog with
 * one row per entry of values. The value is read and written through rememberPreferenceState under
 * key, and the dialog's open flag is kept with rememberSaveable so it survives configuration
 * changes. Choosing a row stores the value, closes the dialog and then calls onValueChange.
 */
package app.preference.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import preference.rememberPreferenceState

/**
 * A row that shows the stored value and opens a single-choice dialog of [values].
 */
fun <T : Any> LazyListScope.listPreference(
    key: String,
    defaultValue: T,
    values: List<T>,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean = true,
    valueToText: (Int, Any?) -> AnnotatedString = { _, value -> AnnotatedString(value.toString()) },
    onValueChange: (T) -> Unit = {},
) {
    item(key = key, contentType = "ListPreference") {
        val state = rememberPreferenceState(key, defaultValue)
        var open by rememberSaveable { mutableStateOf(false) }
        // valueToText gets the stored value's index in values, or -1 when that value is not in the
        // list.
        Preference(
            title = title,
            modifier = modifier,
            enabled = enabled,
            summary = { Text(valueToText(values.indexOf(state.value), state.value)) },
            onClick = { open = true },
        )
        if (open) {
            val item = ListPreferenceDefaults.createItem(ListPickerStyle.ALERT_DIALOG, valueToText)
            // The only button is Cancel, which closes the dialog and leaves the value as it was.
            PreferenceAlertDialog(
                onDismissRequest = { open = false },
                confirmButton = {
                    TextButton(onClick = { open = false }) { Text(stringResource(android.R.string.cancel)) }
                },
                title = title,
                text = {
                    Column {
                        values.forEachIndexed { idx, value ->
                            item(idx, value, state.value) {
                                // Choosing the row that is already selected still stores the value
                                // and calls onValueChange.
                                state.value = value
                                open = false
                                onValueChange(value)
                            }
                        }
                    }
                },
            )
        }
    }
}
