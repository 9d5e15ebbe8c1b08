/*
 * Click action that runs a callback for one item, then collapses a shared expanded flag.
 */
package app.preference.ui

import androidx.compose.runtime.MutableState

internal class ItemAction<T>(
    private val action: (T) -> Unit,
    private val item: T,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        action(item)
        // Set only after the action returns, so the flag stays unchanged if the action throws.
        setExpanded(state, false)
    }
}

private fun setExpanded(state: MutableState<Boolean>, expanded: Boolean) {
    state.value = expanded
}
