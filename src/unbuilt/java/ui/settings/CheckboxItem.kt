/*
 * Shows one Boolean preference, looked up by key with defaultValue, as a checkbox row titled by
 * StringResources.checkboxItemTitle. drawItem gets the remembered state, adapts the optional start
 * and end slots so they read its current value, and passes the state and the slots to
 * DocumentsInfo.checkboxRow.
 */
package ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import preference.DocumentsInfo
import preference.PreferenceStore
import app.ads.StringResources

class CheckboxItem(
    private val modifier: Modifier,
    private val start: (@Composable (Boolean) -> Unit)?,
    private val end: (@Composable (Boolean) -> Unit)?,
    private val key: String,
    private val defaultValue: Boolean
) {

    @Composable
    fun LazyItemScope.drawItem() {
        // The result must be a MutableState<Boolean> for isChecked to apply to it. The title, the
        // slots and the row all share this one state.
        val checked = PreferenceStore.rememberValue(key, defaultValue)

        val primary: @Composable () -> Unit = {
            // the state is read here, its value is not used
            checked.isChecked
            Text(
                text = stringResource(StringResources.checkboxItemTitle))
        }

        // the state is read here, its value is not used
        checked.isChecked

        // Wraps the (Boolean) slot as a no-argument composable that reads the value when it
        // composes. A null start stays null.
        val startContent: (@Composable () -> Unit)? = if (start != null) {
            {
                start(
                    checked.isChecked,
                )
            }
        } else {
            null
        }

        val endContent: (@Composable () -> Unit)? = if (end != null) {
            {
                end(
                    checked.isChecked,
                )
            }
        } else null

         DocumentsInfo.checkboxRow(
            checked = checked,
            steady = true,
            primary = primary,
            start = startContent,
            end = endContent,
            modifier = modifier
        )
    }

    companion object {
        private val MutableState<Boolean>.isChecked get() = value
    }
}
