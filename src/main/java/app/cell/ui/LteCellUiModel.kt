/*
 * Holds the display values of one LTE cell, including several signal readings, as an immutable
 * value. equals compares all thirteen constructor properties, the first two of which override the
 * CellUiModel supertype. hashCode folds the same thirteen properties in the same order. Because
 * hashCode reads nothing that equals skips, equal models always hash alike, as hashed collections
 * require.
 */
package app.cell.ui

class LteCellUiModel constructor(
    override val dbmSignal: SignalUiModel.DbmSignalUiModel?,
    override val info: String?,
    val tac: String?,
    val ci: String?,
    val pci: String?,
    val earfcnInfo: ChannelInfoUiModel?,
    val bandwidth: String?,
    val rsrpSignal: SignalUiModel?,
    val rssiSignal: SignalUiModel?,
    val rsrqSignal: SignalUiModel?,
    val rssnrSignal: SignalUiModel?,
    val cqiWithTableIndex: String?,
    val timingAdvanceInfo: TimingAdvanceInfoUiModel?
) : CellUiModel() {
    /**
     * Identity is checked first. The class is final, so the is check admits only LteCellUiModel,
     * and the first differing property returns false at once.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LteCellUiModel) return false
        if (dbmSignal != other.dbmSignal) return false
        if (info != other.info) return false
        if (tac != other.tac) return false
        if (ci != other.ci) return false
        if (pci != other.pci) return false
        if (earfcnInfo != other.earfcnInfo) return false
        if (bandwidth != other.bandwidth) return false
        if (rsrpSignal != other.rsrpSignal) return false
        if (rssiSignal != other.rssiSignal) return false
        if (rsrqSignal != other.rsrqSignal) return false
        if (rssnrSignal != other.rssnrSignal) return false
        if (cqiWithTableIndex != other.cqiWithTableIndex) return false
        if (timingAdvanceInfo != other.timingAdvanceInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next property's hash, with
        // null counting as 0, and Int overflow simply wraps. Order matters: if only tac is set to
        // "1" (hash 49), the result is 49·31^10, while the same value in ci gives 49·31^9.
        var result = dbmSignal?.hashCode() ?: 0
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (tac?.hashCode() ?: 0)
        result = 31 * result + (ci?.hashCode() ?: 0)
        result = 31 * result + (pci?.hashCode() ?: 0)
        result = 31 * result + (earfcnInfo?.hashCode() ?: 0)
        result = 31 * result + (bandwidth?.hashCode() ?: 0)
        result = 31 * result + (rsrpSignal?.hashCode() ?: 0)
        result = 31 * result + (rssiSignal?.hashCode() ?: 0)
        result = 31 * result + (rsrqSignal?.hashCode() ?: 0)
        result = 31 * result + (rssnrSignal?.hashCode() ?: 0)
        result = 31 * result + (cqiWithTableIndex?.hashCode() ?: 0)
        result = 31 * result + (timingAdvanceInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LteCellUiModel(dbmSignal=$dbmSignal, info=$info, tac=$tac, ci=$ci, pci=$pci, earfcnInfo=$earfcnInfo, bandwidth=$bandwidth, rsrpSignal=$rsrpSignal, rssiSignal=$rssiSignal, rsrqSignal=$rsrqSignal, rssnrSignal=$rssnrSignal, cqiWithTableIndex=$cqiWithTableIndex, timingAdvanceInfo=$timingAdvanceInfo)"
    }
}
