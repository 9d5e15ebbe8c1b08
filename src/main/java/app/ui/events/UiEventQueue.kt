package app.ui.events

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * A queue of UI events that can be emitted and handled.
 */
class UiEventEmitter {
    private val mutableState = MutableStateFlow(UiEventState())
    val state = mutableState.asStateFlow()

    /**
     * Posts new event to queue.
     */
    fun addEvent(event: UiEvent) {
        // update retries on contention, so concurrent posts are appended rather than lost.
        mutableState.update {
            it.copy(pendingEvents = it.pendingEvents + event)
        }
    }

    /**
     * Clear events which had been collected.
     */
    fun clearEvents(events: List<UiEvent>) {
        mutableState.update { state ->
            state.copy(pendingEvents = state.pendingEvents.filterNot { pending -> events.any { it === pending } })
        }
    }
}
