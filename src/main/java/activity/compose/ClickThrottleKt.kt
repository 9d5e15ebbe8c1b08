/*
 * Factory that returns a new ClickThrottle with its own timing state on each call.
 */
package activity.compose

fun ExportQueueKey.Companion.createThrottle(): ExportQueueKey = ClickThrottle()
