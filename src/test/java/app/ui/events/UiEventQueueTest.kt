package app.ui.events

import app.velmenex.UiEffect
import org.junit.Assert.assertEquals
import org.junit.Test

class UiEventQueueTest {
    @Test
    fun anEventPostedWhileTheHandlerRunsStaysQueued() {
        val emitter = UiEventEmitter()
        emitter.addEvent(UiEffect.AdLoad)
        val handled = emitter.state.value.pendingEvents
        emitter.addEvent(UiEffect.AdShow)
        emitter.clearEvents(handled)
        assertEquals(listOf(UiEffect.AdShow), emitter.state.value.pendingEvents)
    }
}
