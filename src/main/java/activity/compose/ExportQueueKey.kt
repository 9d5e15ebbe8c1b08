package activity.compose

/**
 * Runs an event, or drops it when it comes too soon after the previous one; createThrottle()
 * gives one.
 */
interface ExportQueueKey {
    fun onEvent(event: () -> Unit)

    companion object
}
