package activity.compose

import logging.Logger

// Runs the event only if at least 300 ms have passed since the previous call.
internal class ClickThrottle : ExportQueueKey {
    /**
     * Zero lets the first event through, since the wall-clock difference far exceeds 300 ms.
     */
    private var lastEventTimeMs: Long = 0

    private fun nowMs(): Long = System.currentTimeMillis()

    override fun onEvent(
        event: () -> Unit
    ) {
        val time = nowMs()
        val diff = time - lastEventTimeMs
        Logger.log("processEvent: diff=$diff, lastEventTimeMs=$lastEventTimeMs")
        // A 300 ms difference passes; 299 ms is dropped.
        if (diff >= 300L) event()
        // Updated even when the event is dropped, so taps every 200 ms keep being suppressed after
        // the first.
        lastEventTimeMs = nowMs()
    }
}
