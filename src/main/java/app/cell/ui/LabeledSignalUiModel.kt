package app.cell.ui

import signal.model.SignalBar

/**
 * One labelled row of a cell: a text value, a pair of values, a signal bar or an empty spacer.
 */
data class LabeledSignalUiModel(
    val label: String,
    val value: SignalView,
) {
    sealed class SignalView {
        data class SingleValue(val value: String, val highlight: Boolean = false) : SignalView()
        data class DualValue(val value1: String, val value2: String?) : SignalView()
        data class SignalStrength2(val dbmSignal: SignalBar) : SignalView()
        data class Spacer(val highlight: Boolean = false) : SignalView()
    }
}
