/*
 * Renders one Boolean preference, looked up by key with defaultValue, as a checkbox row titled by
 * StringResources.checkboxItemAltTitle. drawItem remembers its state, turns the optional start and
 * end slots into lambdas that read the current value, and hands the state and the lambdas to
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

class CheckboxItemAlt(
    private val modifier: Modifier,
    private val start: (@Composable (Boolean) -> Unit)?,
    private val end: (@Composable (Boolean) -> Unit)?,
    private val key: String,
    private val defaultValue: Boolean
) {

    @Composable
    fun LazyItemScope.drawItem() {
        val checked = PreferenceStore.rememberValue(key, defaultValue)

        // Reading the state inside this lambda ties the title's composition to the preference, so
        // a change recomposes it even though only fixed text is shown.
        val primary: @Composable () -> Unit = {
            // the state is read here, its value is not used
            checked.isChecked
            Text(
                text = stringResource(StringResources.checkboxItemAltTitle))
        }

        // the state is read here, its value is not used
        checked.isChecked

        val startContent: (@Composable () -> Unit)? = if (start != null) {
            {
                start(
                    checked.isChecked,
                )
            }
        } else {
            null
        }

        // A null end yields null; otherwise this is a wrapper that passes the current checked
        // value to end each time it composes.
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
