/*
 * Carries a signal bar's text and percent as immutable SignalBar data.
 */
package signal.model

data class SignalBarUiModel(
    override val text: String,
    override val percent: Float,
) : SignalBar
