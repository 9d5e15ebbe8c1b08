/*
 * Adapts a Boolean-taking leading slot into a no-argument composable, passing the current checked
 * value on each invocation.
 */
package ui.managedatabase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CheckboxPreferenceThirdLeadingSlot(
    private val leadingContent: @Composable (Boolean) -> Unit,
    private val checked: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        leadingContent(checked.value)
    }
}
