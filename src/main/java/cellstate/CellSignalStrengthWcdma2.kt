/*
 * Holds two signal readings, rssiData and rscpData, plus an ecNo figure, and picks which reading
 * to report as the cell's signal.
 */
package cellstate

/**
 * My version of CellSignalStrengthWcdma
 */
class CellSignalStrengthWcdma2(
    val rssiData: CellSignalStrengthData,
    val rscpData: CellSignalStrengthData,
    val ecNo: Int,
) : CellSignalStrength2 {

    /**
     * Uses rscpData whenever its value is non-null, even if that value lies outside its range.
     * Only a null RSCP value falls back to rssiData, whose value may itself be null.
     */
    override fun getSignalData(): CellSignalStrengthData =
        rscpData.takeIf { it.value != null } ?: rssiData

    /**
     * Int.MAX_VALUE marks ecNo as missing, so a reading of exactly that number counts as absent.
     */
    val hasEcNo: Boolean
        get() = ecNo != Int.MAX_VALUE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellSignalStrengthWcdma2) return false

        if (rssiData != other.rssiData) return false
        if (rscpData != other.rscpData) return false
        if (ecNo != other.ecNo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rssiData.hashCode()
        result = 31 * result + rscpData.hashCode()
        result = 31 * result + ecNo
        return result
    }

    override fun toString(): String =
        "MyCellSignalStrengthWcdma(" +
                "rssiData=$rssiData, " +
                "rscpData=$rscpData, " +
                "ecNo=$ecNo)"
}
