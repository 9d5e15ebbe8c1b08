/*
 * Builds a coroutine block that clears focus through the given focus manager.
 */
package preference

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

internal fun ClearFocusCoroutine(focusManager: FocusManager): suspend CoroutineScope.() -> Unit = {
    focusManager.clearFocus()
}
