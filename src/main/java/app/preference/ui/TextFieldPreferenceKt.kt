/*
 * Shows a clickable preference row that opens a dialog with a single-line text field for editing a
 * value of any type T. Clicking the row sets a saveable open flag. While the flag is set, the
 * field starts from valueToText with the cursor at the end, and edits go into a saveable
 * TextFieldValue. The OK button and the keyboard action both run onConfirm, which converts the
 * text with textToValue; only a non-null result reaches onValueChange and closes the dialog.
 * textFieldPreference runs the same flow on a MutableState, writing confirmed values straight into
 * it.
 */
package app.preference.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Full-width, single-line field with autocorrect off and a transparent background. Any keyboard
 * action calls onOk, which is the dialog's confirm, so pressing the IME action behaves exactly
 * like tapping OK.
 */
private val defaultTextFieldStyle: @Composable (TextFieldValue, (TextFieldValue) -> Unit, () -> Unit) -> Unit =
    { value, onValueChange, onOk ->
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.body1,
            keyboardOptions = KeyboardOptions(autoCorrectEnabled = false),
            keyboardActions = KeyboardActions { onOk() },
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.onSurface,
                backgroundColor = Color.Transparent,
            ),
        )
    }

@Composable
fun <T> renderTextFieldPreference(
    value: T,
    onValueChange: (T) -> Unit,
    title: @Composable () -> Unit,
    textToValue: (String) -> T?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    summary: (@Composable () -> Unit)? = null,
    valueToText: (T) -> String = { asString(it) },
    style: @Composable (TextFieldValue, (TextFieldValue) -> Unit, () -> Unit) -> Unit = defaultTextFieldStyle
) {
    // Kept with rememberSaveable so the open flag survives state restoration; the dialog below is
    // composed only while this flag is true.
    val openState = rememberSaveable { createOpenState() }
    Preference(
        title = title,
        modifier = modifier,
        enabled = enabled,
        icon = icon,
        summary = summary,
        onClick = { openDialog(openState) }
    )

    if (isOpen(openState)) {
        // Created only while the dialog is composed, so closing drops any typed text and each
        // reopening seeds the field again from the current value. TextFieldValue.Saver keeps both
        // the text and the selection.
        val textState = rememberSaveable(stateSaver = TextFieldValue.Saver) { createTextState(valueToText, value) }
        // One lambda serves both the OK button and the keyboard action, so both paths apply the
        // same null check in onConfirm.
        val confirm = { onConfirm(textToValue, onValueChange, textState, openState) }
        // A dismiss request and the Cancel button only clear the open flag; onValueChange is not
        // called and the edited text is discarded.
        PreferenceAlertDialog(
            onDismissRequest = { closeDialog(openState) },
            confirmButton = {
                TextButton(onClick = confirm) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { closeDialog(openState) }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = title,
            text = {
                val focusRequester = remember { FocusRequester() }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .focusRequester(focusRequester)
                ) {
                    // A custom style must pass its edits to the setter it receives, because the
                    // field shows only what textState holds.
                    style(getTextState(textState), { setTextState(textState, it) }, confirm)
                }

                // Focus the text field once the dialog is shown.
                LaunchedEffect(focusRequester) {
                    focusRequester.requestFocus()
                }
            }
        )
    }
}

@Composable
fun <T> textFieldPreference(
    state: MutableState<T>,
    title: @Composable () -> Unit,
    textToValue: (String) -> T?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    summary: (@Composable () -> Unit)? = null,
    valueToText: (T) -> String = { asText(it) },
    style: @Composable (TextFieldValue, (TextFieldValue) -> Unit, () -> Unit) -> Unit = defaultTextFieldStyle
) {
    // Reads state.value during composition, so an outside change to the state recomposes this
    // preference; confirmed values are written back into the same state.
    renderTextFieldPreference(
        value = getValueState(state),
        onValueChange = { updateValueState(state, it) },
        title = title,
        textToValue = textToValue,
        modifier = modifier,
        enabled = enabled,
        icon = icon,
        summary = summary,
        valueToText = valueToText,
        style = style
    )
}

/**
 * Default valueToText for renderTextFieldPreference; a null value becomes the text "null".
 */
private fun asString(Tf: Any?): String {
    return Tf.toString()
}

/**
 * Default valueToText for textFieldPreference, with the same toString behaviour as asString.
 */
private fun asText(Tf: Any?): String {
    return Tf.toString()
}

private fun createOpenState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun isOpen(openState: MutableState<Boolean>): Boolean {
    return openState.value
}

private fun setOpenState(openState: MutableState<Boolean>, open: Boolean) {
    openState.value = open
}

private fun openDialog(openState: MutableState<Boolean>) {
    setOpenState(openState, true)
}

private fun closeDialog(openState: MutableState<Boolean>) {
    setOpenState(openState, false)
}

private fun <T> createTextState(valueToText: (T) -> String, value: T): MutableState<TextFieldValue> {
    val text = valueToText(value)
    // The selection is collapsed at the end of the text, so typing appends. For example, the value
    // 42 gives the text "42" with TextRange(2).
    return mutableStateOf(TextFieldValue(text, TextRange(text.length)))
}

private fun getTextState(textState: MutableState<TextFieldValue>): TextFieldValue {
    return textState.value
}

private fun setTextState(textState: MutableState<TextFieldValue>, textFieldValue: TextFieldValue) {
    textState.value = textFieldValue
}

private fun <T> getValueState(valueState: MutableState<T>): T {
    return valueState.value
}

private fun <T> setValueState(valueState: MutableState<T>, value: T) {
    valueState.value = value
}

private fun <T> updateValueState(valueState: MutableState<T>, value: T) {
    setValueState(valueState, value)
}

private fun <T> onConfirm(
    textToValue: (String) -> T?,
    onValueChange: (T) -> Unit,
    textState: MutableState<TextFieldValue>,
    openState: MutableState<Boolean>
) {
    // The whole text is converted, not just the selection. With textToValue = String::toIntOrNull,
    // "12a" yields null and the dialog stays open, while "12" passes 12 to onValueChange before
    // the dialog closes.
    val value = textToValue(getTextState(textState).text)
    // A null result means the text could not be converted; the dialog stays open.
    if (value != null) {
        onValueChange(value)
        closeDialog(openState)
    }
}
