/*
 * Five singleton states, Idle, Loading, Error, Empty and Ready, sent as UI events.
 */
package app.map

import app.ui.events.BaseUiEvent

sealed class MapState: BaseUiEvent() {
    object Idle : MapState()
    object Loading : MapState()
    object Error : MapState()
    object Empty : MapState()
    object Ready : MapState()
}
