/*
 * Holds the display values of one GSM cell as an immutable value, with dbmSignal and info
 * overriding members of the CellUiModel supertype. equals, hashCode and toString each walk the
 * same eight constructor properties in the same order. A property added to the constructor must go
 * into all three, and hashCode must never read a property that equals skips.
 */
package app.cell.ui

class GsmCellUiModel constructor(
    override val dbmSignal: SignalUiModel.DbmSignalUiModel?,
    override val info: String?,
    val lac: String?,
    val cid: String?,
    val arfcnInfo: ChannelInfoUiModel?,
    val bsicWithNccBcc: String?,
    val rssiSignal: SignalUiModel?,
    val timingAdvanceInfo: TimingAdvanceInfoUiModel?
) : CellUiModel() {
    /**
     * The class is final, so the is check admits only GsmCellUiModel itself, and the comparison
     * gives the same answer from either side.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GsmCellUiModel) return false
        if (dbmSignal != other.dbmSignal) return false
        if (info != other.info) return false
        if (lac != other.lac) return false
        if (cid != other.cid) return false
        if (arfcnInfo != other.arfcnInfo) return false
        if (bsicWithNccBcc != other.bsicWithNccBcc) return false
        if (rssiSignal != other.rssiSignal) return false
        if (timingAdvanceInfo != other.timingAdvanceInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Null properties add 0, so a model whose properties are all null hashes to 0.
        var result = dbmSignal?.hashCode() ?: 0
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (lac?.hashCode() ?: 0)
        result = 31 * result + (cid?.hashCode() ?: 0)
        result = 31 * result + (arfcnInfo?.hashCode() ?: 0)
        result = 31 * result + (bsicWithNccBcc?.hashCode() ?: 0)
        result = 31 * result + (rssiSignal?.hashCode() ?: 0)
        result = 31 * result + (timingAdvanceInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GsmCellUiModel(dbmSignal=$dbmSignal, info=$info, lac=$lac, cid=$cid, arfcnInfo=$arfcnInfo, bsicWithNccBcc=$bsicWithNccBcc, rssiSignal=$rssiSignal, timingAdvanceInfo=$timingAdvanceInfo)"
    }
}
