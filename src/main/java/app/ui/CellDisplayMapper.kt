package app.ui

import activity.compose.CellFormatter
import app.ads.SignalUnits
import app.cell.ui.CellUiModel
import app.cell.ui.GsmCellUiModel
import app.cell.ui.LteCellUiModel
import app.cell.ui2.CellUiSettings
import app.cell3.CellIdentity
import cellstate.CellInfoLte
import cellstate.CellSignalStrengthNr2
import cellstate.GsmCellInfo
import javax.inject.Inject

/**
 * Maps the recorder's cell identities to the Cell tab's cell models. LTE and GSM cells are mapped;
 * other technologies give no model yet.
 */
class CellDisplayMapper @Inject constructor(
    private val formatter: CellFormatter,
) {
    fun mapRegisteredCell(cell: CellIdentity?, uiSettings: CellUiSettings): CellUiModel? =
        cell?.let { map(it, uiSettings) }

    fun mapCells(cells: List<*>, uiSettings: CellUiSettings): List<CellUiModel> =
        cells.filterIsInstance<CellIdentity>().mapNotNull { map(it, uiSettings) }

    @Suppress("UNUSED_PARAMETER")
    fun mapNrSignalStrength(signalStrength: CellSignalStrengthNr2, uiSettings: CellUiSettings): CellUiModel? = null

    private fun map(cell: CellIdentity, uiSettings: CellUiSettings): CellUiModel? {
        val info = cell.name?.takeIf { cell.hasName() }
        return when (val c = cell.cell) {
            is CellInfoLte -> {
                val id = c.cellIdentity
                val ss = c.cellSignalStrength
                LteCellUiModel(
                    dbmSignal = SignalStrengthMapper.cellSignalGraphic(ss, uiSettings),
                    info = info,
                    tac = formatter.formatLteTac(id),
                    ci = formatter.formatLteEci(id, uiSettings.config),
                    pci = formatter.formatLtePci(id, uiSettings.config.pciDisplayFormat),
                    earfcnInfo = formatter.toLteChannelPair(id),
                    bandwidth = id.bandwidth.takeIf { id.hasBandwidth() }?.let { (it / 1000).toString() },
                    rsrpSignal = SignalStrengthMapper.valueSignal(
                        ss.rsrpData.value, ss.rsrpData.valueRange, SignalUnits.DBM, uiSettings,
                    ),
                    rssiSignal = SignalStrengthMapper.valueSignal(
                        ss.rssi.takeIf { ss.hasRssi() }, -113..-51, SignalUnits.DBM, uiSettings,
                    ),
                    rsrqSignal = SignalStrengthMapper.valueSignal(
                        ss.rsrq.takeIf { ss.hasRsrq() }, -20..-3, SignalUnits.DB, uiSettings,
                    ),
                    rssnrSignal = SignalStrengthMapper.valueSignal(
                        ss.rssnr.takeIf { ss.hasRssnr() }, -20..30, SignalUnits.DB, uiSettings,
                    ),
                    cqiWithTableIndex = ss.cqi.takeIf { ss.hasCqi() }?.toString(),
                    timingAdvanceInfo = null,
                )
            }

            is GsmCellInfo -> {
                val id = c.cellIdentityGsm
                val ss = c.cellSignalStrengthGsm
                GsmCellUiModel(
                    dbmSignal = SignalStrengthMapper.cellSignalGraphic(ss, uiSettings),
                    info = info,
                    lac = formatter.formatTac(id),
                    cid = formatter.formatPciSector(id, uiSettings.config),
                    arfcnInfo = formatter.toChannelPair(id),
                    bsicWithNccBcc = formatter.formatChannelSlot(id),
                    rssiSignal = SignalStrengthMapper.valueSignal(
                        ss.rssiData.value, ss.rssiData.valueRange, SignalUnits.DBM, uiSettings,
                    ),
                    timingAdvanceInfo = null,
                )
            }

            else -> null
        }
    }
}
