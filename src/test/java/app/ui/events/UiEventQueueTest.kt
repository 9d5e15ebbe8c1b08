/*
 * Checks UiEventEmitter's queue of pending events and the UiEventsHandler composable that drains
 * it. clearEvents takes the list of events a handler took, so events added after that snapshot
 * must survive. The handler tests run real Compose content in a Robolectric activity and idle the
 * main looper so it can compose and dispatch.
 */
package app.ui.events

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.velmenex.UiEffect
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiEventQueueTest {
    @Test
    fun anEventPostedWhileTheHandlerRunsStaysQueued() {
        val emitter = UiEventEmitter()
        emitter.addEvent(UiEffect.AdLoad)
        // Snapshot of what a handler would have taken, which is only AdLoad.
        val handled = emitter.state.value.pendingEvents
        emitter.addEvent(UiEffect.AdShow)
        // Clearing the snapshot removes AdLoad alone; AdShow was posted after it and stays
        // pending.
        emitter.clearEvents(handled)
        assertEquals(listOf(UiEffect.AdShow), emitter.state.value.pendingEvents)
    }

    @Test
    fun theHandlerHandlesAnEventPostedWhileItRuns() {
        val emitter = UiEventEmitter()
        val handled = mutableListOf<UiEvent>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // As the cell lookup screen does: handling AdLoad leads the view model to post AdShow.
        activity.setContent {
            UiEventsHandler(emitter) { event ->
                handled += event
                // Posts a new event from inside the handler while AdLoad is still being handled.
                if (event == UiEffect.AdLoad) emitter.addEvent(UiEffect.AdShow)
            }
        }
        emitter.addEvent(UiEffect.AdLoad)
        // Several idles give the event posted during handling its own pass before the next event
        // arrives.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        emitter.addEvent(UiEffect.LocationUnknown)
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

        assertEquals(listOf(UiEffect.AdLoad, UiEffect.AdShow, UiEffect.LocationUnknown), handled)
        // After all three events are handled in order, the queue is left empty.
        assertEquals(emptyList<UiEvent>(), emitter.state.value.pendingEvents)
    }

    @Test
    fun aHandlerThatSuspendsFinishesAfterTheQueueIsCleared() {
        val emitter = UiEventEmitter()
        val handled = mutableListOf<UiEvent>()
        // Held open so that the handler stays suspended until the test completes it.
        val shown = CompletableDeferred<Unit>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // As a screen that waits for an ad to close before it goes on.
        activity.setContent {
            UiEventsHandler(emitter) { event ->
                shown.await()
                handled += event
            }
        }
        emitter.addEvent(UiEffect.AdShow)
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        // Releases the handler only after a full round of idling with it suspended.
        shown.complete(Unit)
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

        // AdShow is recorded exactly once: completing the suspended handler neither drops it nor
        // runs it again.
        assertEquals(listOf(UiEffect.AdShow), handled)
    }
}
