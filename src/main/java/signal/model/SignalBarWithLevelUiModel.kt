/*
 * Wraps a SignalBarUiModel with a level and flag, forwarding text and percent to it.
 */
package signal.model

data class SignalBarWithLevelUiModel(
    val base: SignalBarUiModel,
    val level: Int,
    val useLevels: Boolean,
) : SignalBar {
    override val percent: Float
        get() = base.percent
    override val text: String
        get() = base.text
}
