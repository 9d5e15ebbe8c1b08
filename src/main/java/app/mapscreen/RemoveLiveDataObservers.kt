/*
 * Unregisters the two observers from the map view model's bottom-sheet and live event streams when
 * the Compose effect ends. After that they get no more events once the screen leaves.
 */
package app.mapscreen

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Observer
import app.map.MapViewModel
import app.widget.Event
import geo.LatLng2

class RemoveLiveDataObservers(
    private val viewModel: MapViewModel,
    private val bottomSheetObserver: Observer<Event<LatLng2>>,
    private val liveEventsObserver: Observer<Event<LatLng2>>,
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.bottomSheetEvents.removeObserver(bottomSheetObserver)
        viewModel.liveEvents.removeObserver(liveEventsObserver)
    }
}
