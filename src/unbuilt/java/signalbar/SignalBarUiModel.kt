/*
 * Immutable UI model supplying a signal bar's text and percent through the SignalBar interface.
 */
package signalbar

data class SignalBarUiModel(
    override val text: String,
    override val percent: Float,
): SignalBar
