/*
 * When the disposable effect ends, this pauses autocentering on the map view model, but only if
 * enabled was true at construction; otherwise disposal does nothing.
 */
package ui.home.composables

import androidx.compose.runtime.DisposableEffectResult
import app.map.MapViewModel

class ConditionalDisposable(
    private val enabled: Boolean,
    private val viewModel: MapViewModel
) : DisposableEffectResult {
    override fun dispose() {
        if (enabled) {
            viewModel.pauseAutocenter()
        }
    }
}
