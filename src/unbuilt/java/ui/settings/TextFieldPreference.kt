/*
 * Draws one lazy-list row that ties a stored preference, found by key with a fallback default, to
 * an editable text field. It fetches the preference state and reads its value. It then gives
 * TextFieldItemFactory.create the state, a fixed resource label, the parse and to-string
 * converters, the optional slots and the field content callback.
 */
package ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R
import preference.TextFieldItemFactory
import preference.rememberPreferenceState

class TextFieldPreference(
    private val parseValue: (Any?) -> Any?,
    private val modifier: Modifier,
    private val leading: (@Composable (Any?) -> Unit)?,
    private val trailing: (@Composable (Any?) -> Unit)?,
    private val valueToString: (Any?) -> Any?,
    private val fieldContent: (Any?, Any?, Any?, Any?) -> Any?,
    private val key: String,
    private val defaultValue: Any?,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        val state = rememberPreferenceState(key, defaultValue)
        // Reading the value subscribes this item to state changes.
        state.value
        TextFieldItemFactory.create(
            state,
            {
                state.value as String
                Text(stringResource(R.string.textFieldPreferenceLabel))
            },
            parseValue,
            modifier,
            true,
            if (leading == null) null else { { leading(state.value) } },
            if (trailing != null) { { trailing(state.value) } } else null,
            valueToString,
            fieldContent,
        )
    }
}
