/*
 * Describes one LTE cell for display: the shared info and dBm value, plus LTE identifiers,
 * channel, bandwidth, four signal metrics, CQI and timing advance, each nullable.
 */
package ui.model

data class LteCellUiModel(
    override val dbmSignal: SignalMetric.SignalMetricValue?,
    override val info: String?,
    val tac: String?,
    val ci: String?,
    val pci: String?,
    val earfcnInfo: EarfcnInfo?,
    val bandwidth: String?,
    val rsrpSignal: SignalMetric?,
    val rssiSignal: SignalMetric?,
    val rsrqSignal: SignalMetric?,
    val rssnrSignal: SignalMetric?,
    val cqiWithTableIndex: String?,
    val timingAdvanceInfo: TimingAdvance?,
) : CellUiModel()
