/*
 * Shows the chosen value in a read-only text field that expands into a Material dropdown. The
 * expanded flag lives in composition, and three things change it: the box itself, a dismissal, or
 * the close callback handed to the caller's items.
 */
package activity.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * A read-only field that opens a menu of the items [content] emits; each item calls the callback
 * it is given to close the menu.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropdownMenuTextField(
    selectedText: String,
    label: String,
    modifier: Modifier = Modifier,
    content: @Composable (onClickCallback: () -> Unit) -> Unit,
) {
    // Kept across recompositions by remember; it starts closed, so the menu appears only after the
    // first tap.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }, modifier = modifier) {
        TextField(
            value = selectedText,
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            modifier = Modifier.fillMaxWidth(),
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The lambda passed down only sets expanded to false, so an item that does not call it
            // leaves the menu open after a choice.
            content { expanded = false }
        }
    }
}
