/*
 * Supplies the per-option renderers for a list preference picker. createItem takes a picker style
 * and a valueToText formatter and returns an IndexedItemsContent lambda, which the caller invokes
 * once per option with its index, the option, the currently chosen value and a click callback.
 * ALERT_DIALOG draws a radio-button row and DROPDOWN_MENU a plain menu entry; both decide
 * selection by comparing the option with the current value and pass the index and option to
 * valueToText for the label.
 */
package app.preference.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

/**
 * Per-option renderer: the index in the list, the option itself, the currently chosen value, and
 * the action to run when the option is picked.
 */
typealias IndexedItemsContent = @Composable (idx:Int, item: Any?, current: Any?, onClick: () -> Unit) -> Unit


object ListPreferenceDefaults {



    @Composable
    private fun dialogItem(idx:Int, item: Any?, current: Any?, valueToText: (Int, Any?) -> AnnotatedString, onClick: () -> Unit) {
        val it = item
        // Selection is equals-based, so two equal options both show as selected, and a null option
        // matches a null current value.
        val isSelected = it == current

        // The whole row is one click target announced as a radio button, and the 48dp minimum
        // height keeps it tappable.
        val modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp).selectable(
            selected = isSelected,
            enabled = true,
            role = Role.RadioButton,
            onClick = onClick
        ).padding(horizontal = 24.dp, vertical = 8.dp)

        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null onClick makes the radio purely visual, so taps reach the row's selectable
            // modifier instead.
            RadioButton(
                selected = isSelected,
                onClick = null,
            )
            Spacer(Modifier.width(24.dp))
            Text(
                valueToText(idx, item),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1
            )
        }
    }


    @Composable
    private fun dropdownMenuItem(
        idx:Int,
        item: Any?,
        current: Any?,
        valueToText: (Int, Any?) -> AnnotatedString,
        onClick: () -> Unit,
    ) {
        val it = item
        val isSelected = it == current

        // The chosen entry is marked only by the primary-colored background, while the text keeps
        // its default color.
        val bgColor = if(isSelected) MaterialTheme.colors.primary else Color.Transparent


        DropdownMenuItem(
            onClick = onClick, modifier = Modifier.background(bgColor)
        ) {
            Text(valueToText(idx,item))
        }
    }

    /**
     * Both branches return a lambda that closes over valueToText, so the formatter is fixed when
     * the renderer is created.
     */
    fun createItem(type:ListPickerStyle, valueToText: (Int, Any?) -> AnnotatedString):IndexedItemsContent {
        when(type) {
            ListPickerStyle.ALERT_DIALOG -> {
                return { idx,item,current,onClick ->
                    dialogItem(idx, item, current, valueToText, onClick)
                }
            }
            ListPickerStyle.DROPDOWN_MENU -> {
                return { idx,item,current, onClick ->
                    dropdownMenuItem(idx, item, current, valueToText, onClick)
                }
            }
        }
    }
}
