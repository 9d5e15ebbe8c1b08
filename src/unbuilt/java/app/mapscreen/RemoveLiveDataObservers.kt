package app.mapscreen

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Observer
import app.map3.MapController

/**
 * Undoes the two LiveData observations when the effect leaves composition.
 */
class RemoveLiveDataObservers(
    private val mapController: MapController,
    private val bottomSheetObserver: Observer<Any>,
    private val liveEventsObserver: Observer<Any>,
) : DisposableEffectResult {

    /**
     * Each observer must be the same instance that was registered, or removeObserver leaves it
     * attached.
     */
    override fun dispose() {
        mapController.getBottomSheetEvents().removeObserver(bottomSheetObserver)
        mapController.getLiveEvents().removeObserver(liveEventsObserver)
    }
}
