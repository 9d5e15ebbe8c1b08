/*
 * Adapts a read-only State and a setter function into a MutableState: reads come from the state,
 * writes go through the setter.
 */
package app.preference.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class ProxyState<T>(
    private val state: State<T>,
    private val setValue: (T) -> Unit,
) : MutableState<T> {
    override var value: T
        get() = this.state.value
        set(value) {
            // Nothing is stored here; value reflects the write only if setValue updates the
            // wrapped state.
            this.setValue(value)
        }

    override fun component1(): T = value

    override fun component2(): (T) -> Unit = { value = it }
}
