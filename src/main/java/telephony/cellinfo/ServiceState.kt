/*
 * Reads ServiceState values for logging and joins them into one line in formatServiceState. Public
 * getters sit behind SDK checks and return -1, null or an empty list when the release lacks them.
 * Hidden members are read through Reflection.getFieldValue, using names from ServiceStateMembers,
 * with -1 or null as the fallback. The file also holds a fixed 32-entry int table exposed through
 * getLookupTable.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState
import com.dalvavel.netmonitor.cell.reflect.Reflection

private val lookupTable = intArrayOf(
    0x5a70, 0x5a5c, 0x5a50, 0x5a5b, 0x5a4a, 0x5a56, 0x5a53, 0x5a5f, 0x5a1b, 0x5a41, 0x5a53, 0x5a5b,
    0x5a55, 0x5a41, 0x5a5a, 0x5a5c, 0x5a42, 0x5a54, 0x5a01, 0x5a7c, 0x5a4d, 0x5a5b, 0x5a5c, 0x5a42,
    0x5a47, 0x5a40, 0x5a75, 0x5a53, 0x5a41, 0x5a55, 0x5a47, 0x5a18
)

/**
 * Returns the array itself, not a copy, so a change made by one caller is seen by every later
 * caller.
 */
fun getLookupTable(): IntArray {
    return lookupTable
}

// Hidden ServiceState members are read via reflection
fun ServiceState.getVoiceRegState(): Int {
    // -1 is the fallback passed to Reflection.getFieldValue; the cast assumes the read yields an Int.
    return Reflection.getFieldValue(this, ServiceStateMembers.voiceRegStateMember(), -1) as Int
}

fun ServiceState.getDataRegState(): Int {
    return Reflection.getFieldValue(this, ServiceStateMembers.dataRegStateMember(), -1) as Int
}

fun ServiceState.getCdmaNetworkIdCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cdmaNetworkId else -1
}

fun ServiceState.getCdmaSystemIdCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cdmaSystemId else -1
}

/**
 * Copies the platform array into a List so it prints as [a, b]; a null array stays null.
 */
fun ServiceState.getCellBandwidthsCompat(): List<Int>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellBandwidths?.toList() else null
}

@Suppress("DEPRECATION")
fun ServiceState.getChannelNumberCompat(): Int? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) channelNumber else null
}

fun ServiceState.getDuplexModeCompat(): Int? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) duplexMode else null
}

fun ServiceState.getNetworkRegistrationInfos(): List<NetworkRegistrationInfo> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) networkRegistrationInfoList else emptyList()
}

fun ServiceState.isSearchingCompat(): Boolean? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) isSearching else null
}

/**
 * null is the fallback here, and the nullable cast keeps a null result instead of failing; the two
 * NR reads below work the same way.
 */
fun ServiceState.isUsingCarrierAggregation(): Boolean? {
    return Reflection.getFieldValue(this, ServiceStateMembers.carrierAggregationMember(), null) as Boolean?
}

fun ServiceState.getNrFrequencyRange(): Int? {
    return Reflection.getFieldValue(this, ServiceStateMembers.nrFrequencyRangeMember(), null) as Int?
}

fun ServiceState.getNrState(): Int? {
    return Reflection.getFieldValue(this, ServiceStateMembers.nrStateMember(), null) as Int?
}

fun ServiceState.isUsingNonTerrestrialNetworkCompat(): Boolean? {
    // VANILLA_ICE_CREAM is API 35; below it the value is reported as null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        isUsingNonTerrestrialNetwork
    } else {
        null
    }
}

fun ServiceState.formatServiceState(): String {
    return buildString {
        append("ServiceState(")
        append("operatorAlphaLong=$operatorAlphaLong, ")
        append("operatorAlphaShort=$operatorAlphaShort, ")
        append("operatorNumeric=$operatorNumeric, ")
        append("isRoaming=$roaming, ")
        append("state=$state, ")
        // Both registration states come from reflection and print -1 whenever the fallback is
        // returned.
        append("voiceRegState=${getVoiceRegState()}, ")
        append("dataRegState=${getDataRegState()}, ")
        append("cdmaNetworkId=${getCdmaNetworkIdCompat()}, ")
        append("cdmaSystemId=${getCdmaSystemIdCompat()}, ")
        append("cellBandwidths=${getCellBandwidthsCompat()}, ")
        append("channelNumber=${getChannelNumberCompat()}, ")
        append("duplexMode=${getDuplexModeCompat()}, ")
        append("isSearching=${isSearchingCompat()}, ")
        append("isUsingCarrierAggregation=${isUsingCarrierAggregation()}, ")
        append("nrFrequencyRange=${getNrFrequencyRange()}, ")
        append("nrState=${getNrState()}, ")
        append("isUsingNonTerrestrialNetwork=${isUsingNonTerrestrialNetworkCompat()}, ")
        // Below R this prints null rather than the empty list the wrapper would give. From R it
        // keeps only non-null identities and formats each with describeIdentity. That call throws
        // for a subtype it does not handle, and the exception escapes formatServiceState.
        append("networkRegistrationInfoList=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) getNetworkRegistrationInfos().mapNotNull { it.cellIdentity?.describeIdentity() } else null}")
        append(")")
    }
}
