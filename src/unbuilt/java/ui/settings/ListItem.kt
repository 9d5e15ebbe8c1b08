/*
 * Shows one String preference, looked up by key with defaultValue, as a list picker built by
 * ListItemFactory.listPicker. drawItem remembers the MutableState<String>, builds a title
 * composable from StringResources.listItemTitle, and adapts the optional start and end slots to
 * receive the current value. It forwards the state to the picker, together with options, style,
 * onSelect and cellState unchanged.
 */
package ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.preference.ui.ListItemFactory
import app.preference.ui.ListPickerStyle
import preference.PreferenceStore
import app.ads.StringResources

class ListItem(
    private val options: List<String>,
    private val modifier: Modifier,
    private val start: (@Composable (String) -> Unit)?,
    private val end: (@Composable (String) -> Unit)?,
    private val style: ListPickerStyle,
    private val onSelect: ((Int, String) -> Unit)?,
    private val cellState: @Composable (String, Boolean, () -> Unit) -> Unit,
    private val key: String,
    private val defaultValue: String
) {
    @Composable
    fun LazyItemScope.drawItem() {
        val value = PreferenceStore.rememberValue(key, defaultValue)

        // trailing is passed to the picker as its primary slot. Reading the state here makes it
        // recompose when the stored string changes.
        val trailing: @Composable () -> Unit = {
            // the state is read here, its value is not used
            value.currentValue
            Text(
                text = stringResource(StringResources.listItemTitle))
        }

        // the state is read here, its value is not used
        value.currentValue

        val startContent: (@Composable () -> Unit)? = if (start != null) {
            {
                start(
                    value.currentValue,
                )
            }
        } else {
            null
        }

        // Wraps end so it is called with the current string value at composition time. Without an
        // end, null is passed instead.
        val endContent: (@Composable () -> Unit)? = if (end != null) {
            {
                end(
                    value.currentValue,
                )
            }
        } else null

        ListItemFactory.listPicker(
            state = value,
            options = options,
            primary = trailing,
            steady = true,
            start = startContent,
            end = endContent,
            modifier = modifier,
            onSelect = onSelect,
            cellState = cellState,
            style = style
        )
    }

    private companion object {
            private val MutableState<String>.currentValue get() = value
    }
}
