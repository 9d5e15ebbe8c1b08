/*
 * Wraps a plain function as a LiveData Observer that forwards each value to it, with identity
 * taken from that function.
 */
package com.dalvavel.netmonitor.ui.map

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class MapFragmentObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        if (other !is Observer<*> || other !is FunctionAdapter)
            false
        else
            functionDelegate == other.functionDelegate

    override val functionDelegate: Function<*> = function

    /**
     * Hashing the same delegate that equals compares keeps equal observers consistent in hashed
     * collections.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
