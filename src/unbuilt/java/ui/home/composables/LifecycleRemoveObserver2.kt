/*
 * This effect result unregisters the given observer from the owner's lifecycle when disposed. It
 * pairs with an earlier addObserver call on that same instance.
 */
package ui.home.composables

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleRemoveObserver2(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }

}
