/*
 * Adapts a Boolean-taking trailing slot into a no-argument composable, reading the shared checked
 * state each time it composes.
 */
package ui.managedatabase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CheckboxPreferenceThirdTrailingSlot(
    private val trailingContent: @Composable (Boolean) -> Unit,
    private val checked: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        trailingContent(checked.value)
    }
}
