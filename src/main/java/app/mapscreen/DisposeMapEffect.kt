/*
 * Cleans up a map view when its Compose disposable effect ends. dispose cancels the job, detaches
 * the view host from the lifecycle and removes it from its container. It then resets the overlay,
 * destroys the controller and clears the shared state that holds it.
 */
package app.mapscreen

import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import app.map.CellOverlay
import app.map3.MapController
import app.map3.ViewHost

class DisposeMapEffect(
    private val scope: Job,
    private val provider: ViewHost,
    private val lifecycleOwner: LifecycleOwner,
    private val viewHost: ViewGroup,
    private val cellOverlay: CellOverlay,
    private val delegateState: MutableState<MapController?>,
) : DisposableEffectResult {

    override fun dispose() {
        scope.cancel()
        provider.detach(lifecycleOwner.lifecycle)
        provider.removeFromContainer(viewHost)
        // This runs while the state still holds the controller, so the overlay reset sees it
        // before it is destroyed and set to null.
        cellOverlay.reset(delegateState.value)
        delegateState.value?.destroy()
        delegateState.value = null
    }
}
