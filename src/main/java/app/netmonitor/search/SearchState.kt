/*
 * Three singleton states that report a search outcome as UI events.
 */
package app.netmonitor.search

import app.ui.events.BaseUiEvent

sealed class SearchState : BaseUiEvent() {
    object ResultState : SearchState()

    object ErrorState : SearchState()

    object EmptyState : SearchState()
}
