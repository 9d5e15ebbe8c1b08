/*
 * Adds a level and a useLevels flag to a SignalBarUiModel, with text and percent always read
 * through from base.
 */
package signalbar

data class SignalBarWithLevelUiModel(
    val base: SignalBarUiModel,
    val level: Int,
    val useLevels: Boolean
): SignalBar {
    override val text: String
        get() = base.text
    override val percent: Float
        get() = base.percent
}
