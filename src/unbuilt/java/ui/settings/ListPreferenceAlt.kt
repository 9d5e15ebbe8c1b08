/*
 * Draws one lazy-list row that ties a stored preference, found by key with a fallback default, to
 * a list picker. On each composition it fetches the preference state and reads its value. It then
 * passes the state, the item list, a fixed resource label, the optional leading and trailing
 * slots, the style and both picker callbacks to ListItemFactory.create.
 */
package ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R
import app.preference.ui.ListItemFactory
import app.preference.ui.ListPickerStyle
import preference.rememberPreferenceState

class ListPreferenceAlt(
    private val items: List<Any?>,
    private val modifier: Modifier,
    private val leading: (@Composable (Any?) -> Unit)?,
    private val trailing: (@Composable (Any?) -> Unit)?,
    private val style: ListPickerStyle,
    private val applier: (Any?, Any?) -> Any?,
    private val indexedItems: (Any?, Any?, Any?, Any?, Any?) -> Any?,
    private val key: String,
    private val defaultValue: Any?,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        val state = rememberPreferenceState(key, defaultValue)
        // Reading the value subscribes this item to state changes.
        state.value
        ListItemFactory.create(
            state,
            items,
            {
                state.value as String
                Text(stringResource(R.string.listPreferenceAltLabel))
            },
            modifier,
            true,
            if (leading == null) null else { { leading(state.value) } },
            if (trailing != null) { { trailing(state.value) } } else null,
            style,
            applier,
            indexedItems,
        )
    }
}
