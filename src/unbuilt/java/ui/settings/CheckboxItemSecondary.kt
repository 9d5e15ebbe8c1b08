/*
 * Presents one Boolean preference, identified by key and defaultValue, as a checkbox row titled by
 * StringResources.checkboxItemSecondaryTitle. drawItem remembers the state, adapts the optional
 * start and end slots into no-argument lambdas that read its current value, and passes everything
 * to DocumentsInfo.checkboxRow along with modifier.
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

class CheckboxItemSecondary(
    private val modifier: Modifier,
    private val start: (@Composable (Boolean) -> Unit)?,
    private val end: (@Composable (Boolean) -> Unit)?,
    private val key: String,
    private val defaultValue: Boolean
) {

    @Composable
    fun LazyItemScope.drawItem() {
        // This must yield a MutableState<Boolean>, since the private isChecked extension is
        // defined only on that type.
        val checked = PreferenceStore.rememberValue(key, defaultValue)

        val primary: @Composable () -> Unit = {
            // the state is read here, its value is not used
            checked.isChecked
            Text(
                text = stringResource(StringResources.checkboxItemSecondaryTitle))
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
        /**
         * The getter reads value on every access, so each call site in drawItem sees the latest
         * state rather than a value taken once.
         */
        private val MutableState<Boolean>.isChecked get() = value
    }
}
