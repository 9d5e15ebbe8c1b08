/*
 * Holds the display values of one NR cell as an immutable value with fourteen constructor
 * properties. These are identifiers, a channel info model, two parallel families of signal
 * readings prefixed csi and ss, the csiCqiWithTableIndex string and timing advance info. dbmSignal
 * and info override the CellUiModel supertype. equals and hashCode cover all fourteen properties
 * in constructor order, and toString prints them in that order. Adding, removing or reordering a
 * property therefore means editing all three, since a property left out of equals lets models that
 * differ only in it compare equal.
 */
package app.cell.ui

class NrCellUiModel constructor(
    override val dbmSignal: SignalUiModel.DbmSignalUiModel?,
    override val info: String?,
    val tac: String?,
    val nci: String?,
    val pci: String?,
    val nrArfcnInfo: ChannelInfoUiModel?,
    val csiRsrpSignal: SignalUiModel?,
    val csiRsrqSignal: SignalUiModel?,
    val csiSinrSignal: SignalUiModel?,
    val csiCqiWithTableIndex: String?,
    val ssRsrpSignal: SignalUiModel?,
    val ssRsrqSignal: SignalUiModel?,
    val ssSinrSignal: SignalUiModel?,
    val timingAdvanceInfo: TimingAdvanceInfoUiModel?
) : CellUiModel() {
    /**
     * Nested models such as nrArfcnInfo and the signal models compare through their own equals, so
     * equality here is only as deep as theirs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NrCellUiModel) return false
        if (dbmSignal != other.dbmSignal) return false
        if (info != other.info) return false
        if (tac != other.tac) return false
        if (nci != other.nci) return false
        if (pci != other.pci) return false
        if (nrArfcnInfo != other.nrArfcnInfo) return false
        if (csiRsrpSignal != other.csiRsrpSignal) return false
        if (csiRsrqSignal != other.csiRsrqSignal) return false
        if (csiSinrSignal != other.csiSinrSignal) return false
        if (csiCqiWithTableIndex != other.csiCqiWithTableIndex) return false
        if (ssRsrpSignal != other.ssRsrpSignal) return false
        if (ssRsrqSignal != other.ssRsrqSignal) return false
        if (ssSinrSignal != other.ssSinrSignal) return false
        if (timingAdvanceInfo != other.timingAdvanceInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // With every property null the result is 0, the same as an all-null model of the other
        // cell types shown; equals still tells them apart through the type check.
        var result = dbmSignal?.hashCode() ?: 0
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (tac?.hashCode() ?: 0)
        result = 31 * result + (nci?.hashCode() ?: 0)
        result = 31 * result + (pci?.hashCode() ?: 0)
        result = 31 * result + (nrArfcnInfo?.hashCode() ?: 0)
        result = 31 * result + (csiRsrpSignal?.hashCode() ?: 0)
        result = 31 * result + (csiRsrqSignal?.hashCode() ?: 0)
        result = 31 * result + (csiSinrSignal?.hashCode() ?: 0)
        result = 31 * result + (csiCqiWithTableIndex?.hashCode() ?: 0)
        result = 31 * result + (ssRsrpSignal?.hashCode() ?: 0)
        result = 31 * result + (ssRsrqSignal?.hashCode() ?: 0)
        result = 31 * result + (ssSinrSignal?.hashCode() ?: 0)
        result = 31 * result + (timingAdvanceInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NrCellUiModel(dbmSignal=$dbmSignal, info=$info, tac=$tac, nci=$nci, pci=$pci, nrArfcnInfo=$nrArfcnInfo, csiRsrpSignal=$csiRsrpSignal, csiRsrqSignal=$csiRsrqSignal, csiSinrSignal=$csiSinrSignal, csiCqiWithTableIndex=$csiCqiWithTableIndex, ssRsrpSignal=$ssRsrpSignal, ssRsrqSignal=$ssRsrqSignal, ssSinrSignal=$ssSinrSignal, timingAdvanceInfo=$timingAdvanceInfo)"
    }
}
