/*
 * Builds one display model per cell technology from a recorded cell identity. The private map
 * dispatches on the wrapped cell's type; each branch formats identity fields through
 * CellFormatter, often with uiSettings.config, and turns each signal reading into a value signal
 * with a fixed span and unit, or with the span carried by the reading itself through dbmValue. A
 * reading whose has-check fails becomes null, so the model shows it as missing. NR cells and a
 * bare NR signal strength share mapNr, and a cell of any other type yields null.
 */
package app.ui

import activity.compose.CellFormatter
import app.ads.SignalUnits
import app.cell.ui.CdmaCellUiModel
import app.cell.ui.CellUiModel
import app.cell.ui.GsmCellUiModel
import app.cell.ui.LteCellUiModel
import app.cell.ui.NrCellUiModel
import app.cell.ui.TdscdmaCellUiModel
import app.cell.ui.WcdmaCellUiModel
import app.cell.ui2.CellUiSettings
import app.cell3.CellIdentity
import cellstate.CdmaCellInfo
import cellstate.CellInfoLte
import cellstate.CellInfoNr
import cellstate.CellInfoTdscdma
import cellstate.CellInfoWcdma
import cellstate.CellSignalStrengthData
import cellstate.CellSignalStrengthNr2
import cellstate.GsmCellInfo
import cellstate.NrCellIdentity
import javax.inject.Inject

/**
 * Maps the recorder's cell identities to the Cell tab's cell models, one model per technology.
 */
class CellDisplayMapper @Inject constructor(
    private val formatter: CellFormatter,
) {
    /**
     * Null both for a null cell and for a cell whose wrapped type has no branch in map.
     */
    fun mapRegisteredCell(cell: CellIdentity?, uiSettings: CellUiSettings): CellUiModel? =
        cell?.let { map(it, uiSettings) }

    /**
     * Accepts a list of any elements: those that are not CellIdentity and those that map to null
     * are dropped, and the rest keep their order.
     */
    fun mapCells(cells: List<*>, uiSettings: CellUiSettings): List<CellUiModel> =
        cells.filterIsInstance<CellIdentity>().mapNotNull { map(it, uiSettings) }

    /**
     * With no identity, every identity field (tac, nci, pci and channel pair) and the info text
     * come out null, leaving only the signal values.
     */
    fun mapNrSignalStrength(signalStrength: CellSignalStrengthNr2, uiSettings: CellUiSettings): CellUiModel? =
        mapNr(null, signalStrength, null, uiSettings)

    /**
     * Identity-based fields are guarded with id?.let, so a null id nulls them instead of failing,
     * and timing advance is always null. An empty CSI CQI report gives null; otherwise its entries
     * are comma-joined, so [3, 7] becomes "3,7".
     */
    private fun mapNr(
        id: NrCellIdentity?,
        ss: CellSignalStrengthNr2,
        info: String?,
        uiSettings: CellUiSettings,
    ) = NrCellUiModel(
        dbmSignal = SignalStrengthMapper.cellSignalGraphic(ss, uiSettings),
        info = info,
        tac = id?.tac?.toString(),
        nci = id?.let { formatter.formatNrNci(it, uiSettings.config) },
        pci = id?.let { formatter.formatNrPci(it, uiSettings.config.pciDisplayFormat) },
        nrArfcnInfo = id?.let { formatter.toNrChannelPair(it) },
        csiRsrpSignal = SignalStrengthMapper.valueSignal(
            ss.csiRsrp.takeIf { ss.hasCsiRsrp() }, -156..-31, SignalUnits.DBM, uiSettings,
        ),
        csiRsrqSignal = SignalStrengthMapper.valueSignal(
            ss.csiRsrq.takeIf { ss.hasCsiRsrq() }, -20..-3, SignalUnits.DB, uiSettings,
        ),
        csiSinrSignal = SignalStrengthMapper.valueSignal(
            ss.csiSinr.takeIf { ss.hasCsiSinr() }, -23..23, SignalUnits.DB, uiSettings,
        ),
        csiCqiWithTableIndex = ss.csiCqiReport.takeIf { it.isNotEmpty() }?.joinToString(","),
        ssRsrpSignal = dbmValue(ss.ssRsrpData, uiSettings),
        ssRsrqSignal = SignalStrengthMapper.valueSignal(
            ss.ssRsrq.takeIf { ss.hasSsRsrq() }, -43..20, SignalUnits.DB, uiSettings,
        ),
        ssSinrSignal = SignalStrengthMapper.valueSignal(
            ss.ssSinr.takeIf { ss.hasSsSinr() }, -23..40, SignalUnits.DB, uiSettings,
        ),
        timingAdvanceInfo = null,
    )

    /**
     * Uses the span stored in the reading rather than a fixed one, so the range travels with each
     * reading.
     */
    private fun dbmValue(data: CellSignalStrengthData, uiSettings: CellUiSettings) =
        SignalStrengthMapper.valueSignal(data.value, data.valueRange, SignalUnits.DBM, uiSettings)

    private fun map(cell: CellIdentity, uiSettings: CellUiSettings): CellUiModel? {
        // The name is used only when the identity marks it as present; otherwise info is null.
        val info = cell.name?.takeIf { cell.hasName() }
        return when (val c = cell.cell) {
            is CellInfoLte -> {
                val id = c.cellIdentity
                val ss = c.cellSignalStrength
                // Bandwidth is divided by 1000 with integer division, so 20000 shows as "20" and
                // 1400 as "1"; RSRP takes its span from the reading, while RSSI, RSRQ and RSSNR
                // use fixed spans.
                LteCellUiModel(
                    dbmSignal = SignalStrengthMapper.cellSignalGraphic(ss, uiSettings),
                    info = info,
                    tac = formatter.formatLteTac(id),
                    ci = formatter.formatLteEci(id, uiSettings.config),
                    pci = formatter.formatLtePci(id, uiSettings.config.pciDisplayFormat),
                    earfcnInfo = formatter.toLteChannelPair(id),
                    bandwidth = id.bandwidth.takeIf { id.hasBandwidth() }?.let { (it / 1000).toString() },
                    rsrpSignal = dbmValue(ss.rsrpData, uiSettings),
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
                // Every GSM identity field goes through the formatter, and RSSI takes its span
                // from the reading.
                GsmCellUiModel(
                    dbmSignal = SignalStrengthMapper.cellSignalGraphic(ss, uiSettings),
                    info = info,
                    lac = formatter.formatTac(id),
                    cid = formatter.formatPciSector(id, uiSettings.config),
                    arfcnInfo = formatter.toChannelPair(id),
                    bsicWithNccBcc = formatter.formatChannelSlot(id),
                    rssiSignal = dbmValue(ss.rssiData, uiSettings),
                    timingAdvanceInfo = null,
                )
            }

            is CellInfoWcdma -> {
                val id = c.cellIdentity
                val ss = c.cellSignalStrength
                // Ec/No is shown only when hasEcNo is set, within -24..1 dB; RSCP and RSSI take
                // their spans from the readings.
                WcdmaCellUiModel(
                    dbmSignal = SignalStrengthMapper.cellSignalGraphic(ss, uiSettings),
                    info = info,
                    lac = formatter.formatCdmaNetworkId(id),
                    cid = formatter.formatCdmaBaseStation(id, uiSettings.config),
                    rnc = formatter.formatCdmaSid(id),
                    psc = formatter.formatCdmaBid(id),
                    uarfcnInfo = formatter.toWcdmaCellPair(id),
                    rscpSignal = dbmValue(ss.rscpData, uiSettings),
                    rssiSignal = dbmValue(ss.rssiData, uiSettings),
                    ecNoSignal = SignalStrengthMapper.valueSignal(
                        ss.ecNo.takeIf { ss.hasEcNo }, -24..1, SignalUnits.DB, uiSettings,
                    ),
                )
            }

            is CellInfoNr -> mapNr(c.cellIdentity, c.cellSignalStrength, info, uiSettings)

            is CellInfoTdscdma -> {
                val id = c.cellIdentity
                val ss = c.cellSignalStrength
                // LAC is shown as its plain number, or null when absent, without going through the
                // formatter.
                TdscdmaCellUiModel(
                    dbmSignal = SignalStrengthMapper.cellSignalGraphic(ss, uiSettings),
                    info = info,
                    lac = id.lac?.toString(),
                    cid = formatter.formatTdscdmaCid(id, uiSettings.config),
                    cpid = formatter.formatTdscdmaCpid(id),
                    uarfcnInfo = formatter.toTdscdmaCellPair(id),
                    rscpSignal = dbmValue(ss.rscpData, uiSettings),
                    rssiSignal = SignalStrengthMapper.valueSignal(
                        ss.rssi.takeIf { ss.hasRssi() }, -113..-51, SignalUnits.DBM, uiSettings,
                    ),
                )
            }

            is CdmaCellInfo -> {
                val id = c.cellIdentityCdma
                val ss = c.cellSignalStrengthCdma
                // Unlike the other branches, absent SID and NID become empty strings rather than
                // null; the Ec/Io values use the DBx10 unit over -160..0 and are passed without a
                // has-check, and evdoSnr stays null when absent.
                CdmaCellUiModel(
                    dbmSignal = SignalStrengthMapper.cellSignalGraphic(ss, uiSettings),
                    info = info,
                    sid = id.systemId.takeIf { id.hasSystemId() }?.toString().orEmpty(),
                    nid = id.networkId.takeIf { id.hasNetworkId() }?.toString().orEmpty(),
                    bid = formatter.formatCellIdentity(id, uiSettings.config),
                    location = formatter.formatLatLon(id),
                    cdmaDbmSignal = dbmValue(ss.cdmaDbm, uiSettings),
                    cdmaEcioSignal = SignalStrengthMapper.valueSignal(
                        ss.cdmaEcio, -160..0, SignalUnits.DBx10, uiSettings,
                    ),
                    evdoDbmSignal = dbmValue(ss.evdoDbm, uiSettings),
                    evdoEcioSignal = SignalStrengthMapper.valueSignal(
                        ss.evdoEcio, -160..0, SignalUnits.DBx10, uiSettings,
                    ),
                    evdoSnr = ss.evdoSnr?.toString(),
                )
            }

            else -> null
        }
    }
}
