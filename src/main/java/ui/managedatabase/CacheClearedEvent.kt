/*
 * UI events that carry the number of rows deleted when one of the two cached tables is cleared.
 */
package ui.managedatabase

import app.ui.events.BaseUiEvent

sealed class CacheClearedEvent: BaseUiEvent() {
    data class ClfDbCleared(val count: Int): CacheClearedEvent()
    data class GeolocationDbCleared(val count: Int): CacheClearedEvent()
}
