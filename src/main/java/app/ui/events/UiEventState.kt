/*
 * Immutable snapshot of the events waiting to be handled, which is empty by default.
 */
package app.ui.events

data class UiEventState(
    val pendingEvents: List<UiEvent> = emptyList()
)
