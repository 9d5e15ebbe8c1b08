/*
 * Holds nine display values, mostly strings plus the isNetworkRoaming flag, as an immutable value
 * whose equals, hashCode and toString each cover every constructor property. Four properties are
 * non-null and are compared and hashed directly. The five nullable ones compare with ==, so null
 * equals only null, and each adds 0 to the hash when null.
 */
package app.cell.ui

class NetworkInfoUiModel(
    val mcc: String,
    val mnc: String,
    val networkOperatorName: String?,
    val networkType: String,
    val isNetworkRoaming: Boolean,
    val state: String,
    val cellBandwidths: String?,
    val duplexMode: String?,
    val simSlot: String?,
) {
    /**
     * There is no supertype here. The is check on this final class admits only NetworkInfoUiModel,
     * so a cell model never equals one of these.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkInfoUiModel) return false

        if (mcc != other.mcc) return false
        if (mnc != other.mnc) return false
        if (networkOperatorName != other.networkOperatorName) return false
        if (networkType != other.networkType) return false
        if (isNetworkRoaming != other.isNetworkRoaming) return false
        if (state != other.state) return false
        if (cellBandwidths != other.cellBandwidths) return false
        if (duplexMode != other.duplexMode) return false
        if (simSlot != other.simSlot) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mcc.hashCode()
        result = 31 * result + mnc.hashCode()
        result = 31 * result + (networkOperatorName?.hashCode() ?: 0)
        result = 31 * result + networkType.hashCode()
        // On the JVM, Boolean.hashCode gives 1231 for true and 1237 for false. Flipping roaming
        // therefore changes the hash even when every string matches.
        result = 31 * result + isNetworkRoaming.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (cellBandwidths?.hashCode() ?: 0)
        result = 31 * result + (duplexMode?.hashCode() ?: 0)
        result = 31 * result + (simSlot?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkInfoUiModel(mcc=$mcc, mnc=$mnc, networkOperatorName=$networkOperatorName, networkType=$networkType, isNetworkRoaming=$isNetworkRoaming, state=$state, cellBandwidths=$cellBandwidths, duplexMode=$duplexMode, simSlot=$simSlot)"
    }
}
