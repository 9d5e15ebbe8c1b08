/*
 * Two UI events, each carrying the count a database clear returned.
 */
package app.ui.managedatabase

import app.ui.events.UiEvent

sealed class DbClearedEvent : UiEvent() {
    data class ClfDbCleared(val count: Int) : DbClearedEvent()
    data class GeolocationDbCleared(val count: Int) : DbClearedEvent()
}
