/*
 * Display-ready WCDMA cell fields, each nullable, as one CellUiModel variant next to the shared
 * signal and info values.
 */
package app.cell.ui

data class WcdmaCellUiModel(
    override val dbmSignal: SignalUiModel.DbmSignalUiModel?,
    override val info: String?,
    val lac: String?,
    val cid: String?,
    val rnc: String?,
    val psc: String?,
    val uarfcnInfo: ChannelInfoUiModel?,
    val rscpSignal: SignalUiModel?,
    val rssiSignal: SignalUiModel?,
    val ecNoSignal: SignalUiModel?,
) : CellUiModel()
