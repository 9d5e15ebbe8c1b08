/*
 * Draws one lazy-list row tying a stored preference, found by key with a fallback default, to a
 * list picker. Its label and slot content come from wrapper objects that each receive the
 * preference state. Everything then goes, with the style and picker callbacks, to
 * ListItemFactory.create.
 */
package ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.preference.ui.ListItemFactory
import app.preference.ui.ListPickerStyle
import preference.rememberPreferenceState

class ListPreferenceItem(
    private val items: List<Any?>,
    private val modifier: Modifier,
    private val leading: Function3<Any?, Any?, Any?, Any?>?,
    private val trailing: Function3<Any?, Any?, Any?, Any?>?,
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
            IntValueListItemAltIcon(state),
            modifier,
            true,
            if (leading == null) null else IntValueListItemAltLeading(leading, state),
            if (trailing != null) IntValueListItemAltTrailing(trailing, state) else null,
            style,
            applier,
            indexedItems,
        )
    }
}
