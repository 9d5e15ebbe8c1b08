/*
 * Holds one CDMA cell's display values: its SID, NID and BID as text, an optional position, and
 * separate CDMA and EVDO dBm and Ec/Io signals.
 */
package app.cell.ui

data class CdmaCellUiModel(
    override val dbmSignal: SignalUiModel.DbmSignalUiModel?,
    override val info: String?,
    val sid: String,
    val nid: String,
    val bid: String,
    val location: CdmaLocationUiModel?,
    val cdmaDbmSignal: SignalUiModel?,
    val cdmaEcioSignal: SignalUiModel?,
    val evdoDbmSignal: SignalUiModel?,
    val evdoEcioSignal: SignalUiModel?,
    val evdoSnr: String?,
) : CellUiModel()

data class CdmaLocationUiModel(
    val latitude: String,
    val longitude: String,
)
