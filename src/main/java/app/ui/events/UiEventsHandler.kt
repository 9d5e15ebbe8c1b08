package app.ui.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun UiEventsHandler(
    emitter: UiEventEmitter,
    onEvent: suspend (UiEvent) -> Unit,
) {
    val state by emitter.state.collectAsStateWithLifecycle()
    val handlerScope = rememberCoroutineScope()

    val pendingEvents = state.pendingEvents
    // The effect is also keyed on the list itself, so every change relaunches it: an event posted
    // while the handler ran is left in the list after the clear and is handled on the next run.
    val pendingEventsChanged = pendingEvents.isNotEmpty()

    val action: suspend CoroutineScope.() -> Unit = remember(pendingEvents, onEvent, emitter) {
        {
            if (pendingEvents.isNotEmpty()) {
                pendingEvents.forEach {
                    // Each event runs in its own coroutine, so a slow handler does not delay the
                    // others or the clear below.
                    handlerScope.launch { onEvent(it) }
                }
                // Runs right after the launches without waiting for them, so handlers must not
                // depend on the event staying queued.
                emitter.clearEvents(pendingEvents)
            }
        }
    }

    LaunchedEffect(pendingEventsChanged, pendingEvents, action)
}

/**
 * Creates the queue lazily on first access and returns that same instance for the lifetime of this
 * delegate.
 */
fun rememberUiEventQueue(): ReadOnlyProperty<ViewModel, UiEventEmitter> {
    return object : ReadOnlyProperty<ViewModel, UiEventEmitter> {
        private var queue: UiEventEmitter? = null

        override fun getValue(thisRef: ViewModel, property: KProperty<*>): UiEventEmitter {
            return queue ?: UiEventEmitter().also {
                queue = it
            }
        }
    }
}
