/*
 * Pairs a label with one of four value shapes: plain text, primary plus optional secondary text, a
 * signal bar, or an empty spacer.
 */
package ui.model

import signal.model.SignalBar

class LabeledValueUiModel(
    val label: String,
    val view: ValueUiModel
) {
    /**
     * Each subtype passes its own isBigger to this constructor, so the private bigger always holds
     * the same value. Only DualValue defaults isBigger to true.
     */
    sealed class ValueUiModel(private val bigger: Boolean) {

        abstract val isBigger: Boolean

        data class SingleValue(
            val value: String,
            override val isBigger: Boolean = false
        ) : ValueUiModel(isBigger)

        data class DualValue(
            val primaryValue: String,
            val secondaryValue: String?,
            override val isBigger: Boolean = true
        ) : ValueUiModel(isBigger)

        data class SignalStrength(
            val signalBar: SignalBar,
            override val isBigger: Boolean = false
        ) : ValueUiModel(isBigger)

        data class Spacer(
            override val isBigger: Boolean = false
        ) : ValueUiModel(isBigger)
    }
}
