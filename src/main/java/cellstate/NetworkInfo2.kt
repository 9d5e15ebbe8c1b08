/*
 * Describes one subscription's network state and derives a combined network type and numeric MCC
 * and MNC from the raw fields. toString prints each network type by name via typeName.
 */
package cellstate

import networktype.isUnknown
import networktype.typeName

data class NetworkInfo2(
    val subscriptionId: Int,
    val slotIndex: Int,
    val network: Network?,
    val networkOperatorName: String?,
    val networkType: Int,
    val dataNetworkType: Int,
    val voiceNetworkType: Int,
    val isNetworkRoaming: Boolean,
    val state: Int,
    val cellBandwidths: List<Int>?,
    val duplexMode: Int?,
    val isUsingCarrierAggregation: Boolean?,
    val nrState: Int?,
    val nrFrequencyRange: FrequencyRange?,
    val nrCellSignalStrength: CellSignalStrengthNr2?,
) {

    /**
     * Returns the first of networkType and dataNetworkType that is not unknown. For example, if
     * networkType is unknown and dataNetworkType is known, the data type wins. If both are
     * unknown, voiceNetworkType comes back as is, even if it is unknown too.
     */
    val combinedNetworkType: Int
        get() = networkType.takeIf { !it.isUnknown }
            ?: dataNetworkType.takeIf { !it.isUnknown } ?: voiceNetworkType

    val mcc: String? get() = network?.mcc

    /**
     * Int.MAX_VALUE stands for no network or a non-numeric MCC, so callers must check for it.
     * Leading zeros are dropped, so "001" gives 1.
     */
    val mccNumber: Int
        get() = network?.mcc?.toIntOrNull()
            ?: Int.MAX_VALUE

    val mnc: String? get() = network?.mnc

    /**
     * Uses the same fallback as mccNumber. "01" and "001" both give 1, so only the string mnc
     * keeps two-digit and three-digit forms apart.
     */
    val mncNumber: Int
        get() = network?.mnc?.toIntOrNull()
            ?: Int.MAX_VALUE

    /**
     * Leaves out network, so MCC and MNC do not appear in this text.
     */
    override fun toString(): String =
        "NetworkInfo(" +
                "subscriptionId=${subscriptionId}, " +
                "slotIndex=${slotIndex}, " +
                "networkOperatorName=${networkOperatorName}, " +
                "getCombinedNetworkType=${combinedNetworkType}, " +
                "networkType=${networkType.typeName()}, " +
                "dataNetworkType=${dataNetworkType.typeName()}, " +
                "voiceNetworkType=${voiceNetworkType.typeName()}, " +
                "isNetworkRoaming=${isNetworkRoaming}, " +
                "state=${state}, " +
                "cellBandwidths=${cellBandwidths}, " +
                "duplexMode=${duplexMode}, " +
                "isUsingCarrierAggregation=${isUsingCarrierAggregation}, " +
                "nrState=${nrState}, " +
                "nrFrequencyRange=${nrFrequencyRange}, " +
                "nrCellSignalStrength=${nrCellSignalStrength})"
}
