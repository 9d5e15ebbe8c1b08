package app.mapscreen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import app.map.CellOverlay
import maps.MapDelegate
import maps.MapProvider
import app.map3.ViewHost

class DisposeMapEffect(
    private val scope: Job,
    private val provider: MapProvider,
    private val lifecycleOwner: LifecycleOwner,
    private val viewHost: ViewHost,
    private val cellOverlay: CellOverlay,
    private val delegateState: MutableState<MapDelegate?>,
) : DisposableEffectResult {

    /**
     * Cancels the job first so no running work touches the map while it is being torn down.
     */
    override fun dispose() {
        scope.cancel()
        provider.detachLifecycle(lifecycleOwner.lifecycle)
        provider.detachViewHost(viewHost)
        // The overlay reset takes the delegate before destroy, so it must stay ahead of destroy;
        // it may receive null.
        cellOverlay.reset(delegateState.value)
        delegateState.value?.destroy()
        // Cleared so later readers never hold a destroyed delegate.
        delegateState.value = null
    }
}
