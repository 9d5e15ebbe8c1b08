/*
 * Turns a cell UI model of one of six radio technologies into an ordered list of labeled display
 * rows. describeCell picks a per-technology builder by concrete type, and each builder appends
 * rows in a fixed order, skipping fields that are null, so a row's position can differ between
 * cells. Rows come from shared helpers: link for single text values, signal for strength values,
 * and channelField and timingAdvanceField for two-part values. labelWithSuffix adds a colon to
 * every label when the caller asks for one. Only the GSM builder can emit blank spacer rows in
 * place of a missing LAC or CID.
 */
package app.ui

import app.cell.ui.CdmaCellUiModel
import app.cell.ui.CellUiModel
import app.cell.ui.ChannelInfoUiModel
import app.cell.ui.GsmCellUiModel
import app.cell.ui.LabeledSignalUiModel
import app.cell.ui.LteCellUiModel
import app.cell.ui.NrCellUiModel
import app.cell.ui.SignalUiModel
import app.cell.ui.TdscdmaCellUiModel
import app.cell.ui.TimingAdvanceInfoUiModel
import app.cell.ui.WcdmaCellUiModel

internal object CellFieldMapper {

    /**
     * SID, NID and BID are added unconditionally. Latitude and longitude are added as a
     * highlighted pair, and only when a location exists. Rows built from cdma* fields get the "C."
     * label prefix and rows from evdo* fields get "E.". EVDO SNR goes through link, so it shows as
     * plain text rather than a signal graphic.
     */
    private fun cdmaFields(cell: CdmaCellUiModel, suffix: Boolean): List<LabeledSignalUiModel> {
        return buildList {
            add(link(labelWithSuffix("SID", suffix), cell.sid))
            add(link(labelWithSuffix("NID", suffix), cell.nid))
            add(link(labelWithSuffix("BID", suffix), cell.bid))
            cell.location?.let {
                add(link(labelWithSuffix("Latitude", suffix), it.latitude, true))
                add(
                    link(
                        labelWithSuffix("Longitude", suffix), it.longitude, true
                    )
                )
            }

            cell.cdmaDbmSignal?.let { add(signal(labelWithSuffix("C. RSSI", suffix), it)) }
            cell.cdmaEcioSignal?.let { add(signal(labelWithSuffix("C. Ec/Io", suffix), it)) }
            cell.evdoDbmSignal?.let { add(signal(labelWithSuffix("E. RSSI", suffix), it)) }
            cell.evdoEcioSignal?.let { add(signal(labelWithSuffix("E. Ec/Io", suffix), it)) }
            cell.evdoSnr?.let { add(link(labelWithSuffix("E. SNR", suffix), it)) }

        }
    }

    /**
     * The two show-space flags only matter when the matching value is null. In that case a true
     * flag inserts a blank Spacer row in the LAC or CID slot, so the following rows keep the same
     * list positions as in GSM cells that do report the value.
     */
    private fun gsmFields(
        cell: GsmCellUiModel, suffix: Boolean, showSpaceLac: Boolean, showSpaceCid: Boolean
    ): List<LabeledSignalUiModel> {
        return buildList {
            // There is no else branch: a null LAC with showSpaceLac false adds nothing, and every
            // later row moves up one position.
            when {
                cell.lac != null -> {
                    add(link(labelWithSuffix("LAC", suffix), cell.lac))
                }

                showSpaceLac -> {
                    add(LabeledSignalUiModel("", LabeledSignalUiModel.SignalView.Spacer()))
                }
            }

            when {
                cell.cid != null -> {
                    add(link(labelWithSuffix("CID", suffix), cell.cid, true))
                }

                // Unlike the LAC spacer, this spacer is built with true, just as a real CID row is
                // added with highlight true.
                showSpaceCid -> {
                    add(
                        LabeledSignalUiModel(
                            "", LabeledSignalUiModel.SignalView.Spacer(true),
                        )
                    )
                }
            }

            cell.arfcnInfo?.let {
                add(channelField(labelWithSuffix("ARFCN", suffix), it))
            }
            cell.bsicWithNccBcc?.let {
                add(link(labelWithSuffix("BSIC", suffix), it))
            }
            cell.rssiSignal?.let {
                add(signal(labelWithSuffix("RSSI", suffix), it))
            }
            cell.timingAdvanceInfo?.let {
                add(timingAdvanceField(labelWithSuffix("TA", suffix), it))
            }
        }
    }

    /**
     * Every builder sends its labels through here. For example, ("RSRP", true) gives "RSRP:" and
     * ("RSRP", false) gives "RSRP".
     */
    private fun labelWithSuffix(label: String, suffix: Boolean): String = if (suffix) {
        "$label:"
    } else {
        label
    }

    private fun channelField(
        label: String, channel: ChannelInfoUiModel
    ): LabeledSignalUiModel {
        // The numeric channel is converted to a string and becomes the first value, and the band
        // text becomes the second. ARFCN, EARFCN, NRARFCN and UARFCN all share this two-part
        // layout.
        val fieldValue = LabeledSignalUiModel.SignalView.DualValue(
            value1 = channel.channel.toString(),
            value2 = channel.band,
        )
        return LabeledSignalUiModel(label, fieldValue)
    }

    private fun signal(
        label: String,
        signal: SignalUiModel,
    ): LabeledSignalUiModel {
        return LabeledSignalUiModel(label, describeSignalStrength(signal))
    }

    private fun describeSignalStrength(
        signal: SignalUiModel
    ): LabeledSignalUiModel.SignalView {
        // A dBm signal becomes a SignalStrength2 graphic, and a text signal becomes an
        // unhighlighted SingleValue. This when lists only these two SignalUiModel cases.
        return when (signal) {
            is SignalUiModel.DbmSignalUiModel -> {
                LabeledSignalUiModel.SignalView.SignalStrength2(signal.dbmSignal)
            }

            is SignalUiModel.TextSignal -> {
                LabeledSignalUiModel.SignalView.SingleValue(signal.text)
            }
        }
    }

    /**
     * Wraps a ready-made string as one value. Highlight defaults to false. Callers pass true for
     * LTE CI, NR NCI, the GSM and TD-SCDMA CID, and CDMA coordinates, but not for the WCDMA CID.
     */
    private fun link(
        label: String,
        value: String,
        highlight: Boolean = false,
    ): LabeledSignalUiModel {
        return LabeledSignalUiModel(
            label, LabeledSignalUiModel.SignalView.SingleValue(value, highlight)
        )
    }

    /**
     * LTE rows come in a fixed order: identity (TAC, CI, PCI), then channel and bandwidth, then
     * the four signal values, then CQI and TA. Any null field is skipped.
     */
    private fun lteFields(cell: LteCellUiModel, suffix: Boolean): List<LabeledSignalUiModel> {
        return buildList {
            cell.tac?.let {
                add(link(labelWithSuffix("TAC", suffix), it))
            }

            cell.ci?.let {
                add(link(labelWithSuffix("CI", suffix), it, true))
            }

            cell.pci?.let {
                add(link(labelWithSuffix("PCI", suffix), it))
            }

            cell.earfcnInfo?.let {
                add(channelField(labelWithSuffix("EARFCN", suffix), it))
            }

            // The unit sits in the label text, so the bandwidth value string is shown without a
            // unit.
            cell.bandwidth?.let {
                add(link(labelWithSuffix("BW (MHz)", suffix), it))
            }

            cell.rsrpSignal?.let {
                add(signal(labelWithSuffix("RSRP", suffix), it))
            }

            cell.rssiSignal?.let {
                add(signal(labelWithSuffix("RSSI", suffix), it))
            }

            cell.rsrqSignal?.let {
                add(signal(labelWithSuffix("RSRQ", suffix), it))
            }

            cell.rssnrSignal?.let {
                add(signal(labelWithSuffix("RSSNR", suffix), it))
            }

            cell.cqiWithTableIndex?.let {
                add(link(labelWithSuffix("CQI", suffix), it))
            }

            cell.timingAdvanceInfo?.let {
                add(timingAdvanceField(labelWithSuffix("TA", suffix), it))
            }
        }
    }

    /**
     * NR rows list identity and channel first, then the CSI measurement group, then the SS group,
     * and TA last. Only NCI is highlighted.
     */
    private fun nrFields(cell: NrCellUiModel, suffix: Boolean): List<LabeledSignalUiModel> {
        return buildList {
            cell.tac?.let {
                add(link(labelWithSuffix("TAC", suffix), it))
            }

            cell.nci?.let {
                add(link(labelWithSuffix("NCI", suffix), it, true))
            }

            cell.pci?.let {
                add(link(labelWithSuffix("PCI", suffix), it))
            }

            cell.nrArfcnInfo?.let {
                add(channelField(labelWithSuffix("NRARFCN", suffix), it))
            }

            cell.csiRsrpSignal?.let {
                add(signal(labelWithSuffix("CSI RSRP", suffix), it))
            }

            cell.csiRsrqSignal?.let {
                add(signal(labelWithSuffix("CSI RSRQ", suffix), it))
            }

            cell.csiSinrSignal?.let {
                add(signal(labelWithSuffix("CSI SINR", suffix), it))
            }

            cell.csiCqiWithTableIndex?.let {
                add(link(labelWithSuffix("CSI CQI", suffix), it))
            }

            cell.ssRsrpSignal?.let {
                add(signal(labelWithSuffix("SS RSRP", suffix), it))
            }

            cell.ssRsrqSignal?.let {
                add(signal(labelWithSuffix("SS RSRQ", suffix), it))
            }

            cell.ssSinrSignal?.let {
                add(signal(labelWithSuffix("SS SINR", suffix), it))
            }

            cell.timingAdvanceInfo?.let {
                add(timingAdvanceField(labelWithSuffix("TA", suffix), it))
            }
        }
    }

    /**
     * TD-SCDMA rows are LAC, highlighted CID, CPID, UARFCN and then two signal rows. Each one
     * appears only when its field is non-null.
     */
    private fun tdscdmaFields(cell: TdscdmaCellUiModel, suffix: Boolean): List<LabeledSignalUiModel> {
        return buildList {
            cell.lac?.let {
                add(link(labelWithSuffix("LAC", suffix), it))
            }

            cell.cid?.let {
                add(link(labelWithSuffix("CID", suffix), it, true))
            }

            cell.cpid?.let {
                add(link(labelWithSuffix("CPID", suffix), it))
            }

            cell.uarfcnInfo?.let { uarfcnInfo ->
                add(channelField(labelWithSuffix("UARFCN", suffix), uarfcnInfo))
            }

            cell.rscpSignal?.let {
                add(signal(labelWithSuffix("RSCP", suffix), it))
            }

            cell.rssiSignal?.let {
                add(signal(labelWithSuffix("RSSI", suffix), it))
            }
        }
    }

    /**
     * WCDMA follows the same null-skipping pattern. It adds RNC and PSC after the identity rows
     * and Ec/No as the last signal row.
     */
    private fun wcdmaFields(cell: WcdmaCellUiModel, suffix: Boolean): List<LabeledSignalUiModel> {
        return buildList {
            cell.lac?.let {
                add(link(labelWithSuffix("LAC", suffix), it))
            }

            cell.cid?.let {
                add(link(labelWithSuffix("CID", suffix), it))
            }

            cell.rnc?.let {
                add(link(labelWithSuffix("RNC", suffix), it))
            }

            cell.psc?.let {
                add(link(labelWithSuffix("PSC", suffix), it))
            }

            cell.uarfcnInfo?.let { uarfcnInfo ->
                add(channelField(labelWithSuffix("UARFCN", suffix), uarfcnInfo))
            }

            cell.rscpSignal?.let {
                add(signal(labelWithSuffix("RSCP", suffix), it))
            }

            cell.rssiSignal?.let {
                add(signal(labelWithSuffix("RSSI", suffix), it))
            }

            cell.ecNoSignal?.let {
                add(signal(labelWithSuffix("Ec/No", suffix), it))
            }
        }
    }

    /**
     * Describes the cell into a list of items
     */
    fun describeCell(
        cell: CellUiModel,
        colon: Boolean,
        displaySpaceForEmptyLac: Boolean,
        displaySpaceForEmptyCid: Boolean,
    ): List<LabeledSignalUiModel> {
        // Because this when is an expression with no else branch, it compiles only while these six
        // branches cover every CellUiModel subtype, so a new subtype needs a branch here. The
        // colon flag is passed to every builder, but the two empty-LAC/CID flags reach only the
        // GSM builder.
        return when (cell) {
            is LteCellUiModel -> {
                lteFields(cell, colon)
            }

            is NrCellUiModel -> {
                nrFields(cell, colon)
            }

            is WcdmaCellUiModel -> {
                wcdmaFields(cell, colon)
            }

            is TdscdmaCellUiModel -> {
                tdscdmaFields(cell, colon)
            }

            is GsmCellUiModel -> {
                gsmFields(cell, colon, displaySpaceForEmptyLac, displaySpaceForEmptyCid)
            }

            is CdmaCellUiModel -> {
                cdmaFields(cell, colon)
            }
        }
    }

    /**
     * The TA row pairs the numeric timing advance, converted to a string, with the distance text.
     */
    private fun timingAdvanceField(
        label: String,
        ta: TimingAdvanceInfoUiModel,
    ): LabeledSignalUiModel {
        return LabeledSignalUiModel(
            label, LabeledSignalUiModel.SignalView.DualValue(
                ta.timingAdvance.toString(), ta.distance
            )
        )
    }
}
