package app.preference.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Content of one indexed item: passes the item, [extra] and a click action that
 * runs [action] for the item and resets [state] to [content].
 *
 * @param changed change flags of the composable that creates this content.
 */
fun <T, E> IndexedItemContent(
    items: List<T>,
    content: @Composable (Int, T, E, () -> Unit) -> Unit,
    extra: E,
    action: (T) -> Unit,
    state: MutableState<Boolean>,
    changed: Int,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val onClick = remember(action, item, state) {
        // Remembered per action, item and state, so the click object is rebuilt only when one of
        // them changes.
        ItemAction(
            action,
            item,
            state,
        )
    }
    content(
        index,
        item,
        extra,
        onClick,
    )
}
