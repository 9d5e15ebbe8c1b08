package app.search

import app.ui.events.BaseUiEvent

/**
 * One-off outcomes of a map search for the map screen.
 */
sealed class SearchEvent : BaseUiEvent() {
    object ShowError : SearchEvent()
    object OpenPurchase : SearchEvent()
    object ShowMessage : SearchEvent()
}
