/*
 * Holds the display values of one Tdscdma cell as an immutable value: identifiers, a channel info
 * model and two signal readings, besides the inherited dbmSignal and info. equals, hashCode and
 * toString each cover the same eight properties in constructor order.
 */
package app.cell.ui

class TdscdmaCellUiModel constructor(
    override val dbmSignal: SignalUiModel.DbmSignalUiModel?,
    override val info: String?,
    val lac: String?,
    val cid: String?,
    val cpid: String?,
    val uarfcnInfo: ChannelInfoUiModel?,
    val rscpSignal: SignalUiModel?,
    val rssiSignal: SignalUiModel?
) : CellUiModel() {
    /**
     * Compares the inherited overrides first and then the fields specific to this class, and any
     * single mismatch returns false at once.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TdscdmaCellUiModel) return false
        if (dbmSignal != other.dbmSignal) return false
        if (info != other.info) return false
        if (lac != other.lac) return false
        if (cid != other.cid) return false
        if (cpid != other.cpid) return false
        if (uarfcnInfo != other.uarfcnInfo) return false
        if (rscpSignal != other.rscpSignal) return false
        if (rssiSignal != other.rssiSignal) return false
        return true
    }

    override fun hashCode(): Int {
        // Unlike GsmCellUiModel, no timing advance is hashed here. With only cpid set to "1" (hash
        // 49), the result is 49·31^3, wrapping on overflow.
        var result = dbmSignal?.hashCode() ?: 0
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (lac?.hashCode() ?: 0)
        result = 31 * result + (cid?.hashCode() ?: 0)
        result = 31 * result + (cpid?.hashCode() ?: 0)
        result = 31 * result + (uarfcnInfo?.hashCode() ?: 0)
        result = 31 * result + (rscpSignal?.hashCode() ?: 0)
        result = 31 * result + (rssiSignal?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TdscdmaCellUiModel(dbmSignal=$dbmSignal, info=$info, lac=$lac, cid=$cid, cpid=$cpid, uarfcnInfo=$uarfcnInfo, rscpSignal=$rscpSignal, rssiSignal=$rssiSignal)"
    }
}
