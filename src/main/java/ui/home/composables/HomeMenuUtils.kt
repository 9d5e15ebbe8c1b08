/*
 * Builds the overflow dropdown's contents, turning each HomeMenuItem into a row with its resolved
 * text and, for checkable items, a checkbox showing its state. Open state and clicks are owned by
 * the caller, and this code only reports which item was chosen. It also holds the composable
 * UiText-to-String resolver and the vertical three-dot menu icon used by the bottom bar.
 */
package ui.home.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.promotion.HomeMenuItem
import app.promotion.UiText

@Composable
fun HomeMenuDropdown(
    expanded: Boolean,
    menuItems: List<HomeMenuItem>,
    onDismissRequest: () -> Unit,
    onMenuItemClick: (HomeMenuItem) -> Unit
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest
    ) {
        // One menu row per item, in list order; an empty list gives an empty menu.
        menuItems.forEach { item ->
            DropdownMenuItem(
                onClick = { onMenuItemClick(item) }
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight makes the text take all remaining width, pushing any checkbox to
                    // the row's end.
                    Text(
                        text = item.text.asString(),
                        modifier = Modifier.weight(1f)
                    )
                    // Non-checkable items get neither the spacer nor the checkbox.
                    if (item.isCheckable) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // With onCheckedChange null the checkbox only shows isChecked; taps reach
                        // the row's onClick instead.
                        Checkbox(
                            checked = item.isChecked,
                            onCheckedChange = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * Resolves a Res value through stringResource, so it can be called only during composition.
 */
@Composable
fun UiText.asString(): String {
    return when (this) {
        is UiText.Res -> stringResource(id)
    }
}

/**
 * Shared overflow icon; no content description, so screen readers get no label for it.
 */
@Composable
internal fun menuIcon() = Icon(Icons.Default.MoreVert, contentDescription = null)
