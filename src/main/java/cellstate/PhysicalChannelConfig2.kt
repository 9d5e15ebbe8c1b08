/*
 * Carries one physical channel configuration as a set of nullable fields and gives it value
 * equality, hashing and a text form. Any field may be null. equals treats two nulls as equal, so a
 * config missing a reading matches another config missing the same reading.
 */
package cellstate

class PhysicalChannelConfig2(
    val connectionStatus: ServingCellRole?,
    val networkType: Int?,
    val band: Int?,
    val physicalCellId: Int?,
    val frequencyRange: FrequencyRange2?,
    val cellBandwidthDownlinkKhz: Int?,
    val cellBandwidthUplinkKhz: Int?,
    val downlinkChannelNumber: Int?,
    val uplinkChannelNumber: Int?,
    val downlinkFrequencyKhz: Int?,
    val uplinkFrequencyKhz: Int?,
) {
    /**
     * Compares every field in turn and returns false at the first difference. A null on only one
     * side counts as a difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhysicalChannelConfig2) return false

        if (connectionStatus != other.connectionStatus) return false
        if (networkType != other.networkType) return false
        if (band != other.band) return false
        if (physicalCellId != other.physicalCellId) return false
        if (frequencyRange != other.frequencyRange) return false
        if (cellBandwidthDownlinkKhz != other.cellBandwidthDownlinkKhz) return false
        if (cellBandwidthUplinkKhz != other.cellBandwidthUplinkKhz) return false
        if (downlinkChannelNumber != other.downlinkChannelNumber) return false
        if (uplinkChannelNumber != other.uplinkChannelNumber) return false
        if (downlinkFrequencyKhz != other.downlinkFrequencyKhz) return false
        if (uplinkFrequencyKhz != other.uplinkFrequencyKhz) return false

        return true
    }

    /**
     * Starts from the first field's hash, or 0 if it is null, then folds in each later field as 31
     * * result + hash, with null adding 0. Example: with band 3 and all else null, result is 0,
     * then 0, then 3 after band. The eight later steps multiply that by 31 each time, and Int
     * overflow wraps. The field order matches equals, so equal configs hash alike.
     */
    override fun hashCode(): Int {
        var result = connectionStatus?.hashCode() ?: 0
        result = 31 * result + (networkType?.hashCode() ?: 0)
        result = 31 * result + (band?.hashCode() ?: 0)
        result = 31 * result + (physicalCellId?.hashCode() ?: 0)
        result = 31 * result + (frequencyRange?.hashCode() ?: 0)
        result = 31 * result + (cellBandwidthDownlinkKhz?.hashCode() ?: 0)
        result = 31 * result + (cellBandwidthUplinkKhz?.hashCode() ?: 0)
        result = 31 * result + (downlinkChannelNumber?.hashCode() ?: 0)
        result = 31 * result + (uplinkChannelNumber?.hashCode() ?: 0)
        result = 31 * result + (downlinkFrequencyKhz?.hashCode() ?: 0)
        result = 31 * result + (uplinkFrequencyKhz?.hashCode() ?: 0)
        return result
    }

    /**
     * The text starts with PhysicalChannelConfigData, which is the label log output will show for
     * this class.
     */
    override fun toString(): String =
        "PhysicalChannelConfigData(" +
                "connectionStatus=$connectionStatus, " +
                "networkType=$networkType, " +
                "band=$band, " +
                "physicalCellId=$physicalCellId, " +
                "frequencyRange=$frequencyRange, " +
                "cellBandwidthDownlinkKhz=$cellBandwidthDownlinkKhz, " +
                "cellBandwidthUplinkKhz=$cellBandwidthUplinkKhz, " +
                "downlinkChannelNumber=$downlinkChannelNumber, " +
                "uplinkChannelNumber=$uplinkChannelNumber, " +
                "downlinkFrequencyKhz=$downlinkFrequencyKhz, " +
                "uplinkFrequencyKhz=$uplinkFrequencyKhz" +
                ")"
}
