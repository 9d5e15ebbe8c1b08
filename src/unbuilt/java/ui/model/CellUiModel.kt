/*
 * Sealed base for cell display models; every subtype exposes optional info text and a dBm signal
 * value.
 */
package ui.model

sealed class CellUiModel {
    abstract val info: String?
    abstract val dbmSignal: SignalMetric.SignalMetricValue?
}
