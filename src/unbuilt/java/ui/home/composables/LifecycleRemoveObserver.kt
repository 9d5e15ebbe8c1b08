/*
 * On disposal, this unregisters from the owner's lifecycle whatever getPremiumState returns.
 * Removal only takes effect if that is the same observer instance added earlier.
 */
package ui.home.composables

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import app.promotion.MainViewModel

class LifecycleRemoveObserver(
    private val owner: LifecycleOwner,
    private val viewModel: MainViewModel
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(viewModel.getPremiumState())
    }

}
