package app.cell.ui

/**
 * WCDMA cell row for display; every field is nullable, so a missing lac, cid, rnc, psc or signal
 * shows as absent.
 */
data class WcdmaCellUiModel(
    override val dbmSignal: SignalStrength2.DbmSignalUiModel?,
    override val info: String?,
    val lac: String?,
    val cid: String?,
    val rnc: String?,
    val psc: String?,
    val uarfcnInfo: ChannelInfoUiModel?,
    val rscpSignal: SignalStrength2?,
    val rssiSignal: SignalStrength2?,
    val ecNoSignal: SignalStrength2?,
) : CellUiModel()
