/*
 * Groups one subscription's id, slot index, carrier name, channel configs and data connection
 * state.
 */
package cellstate

data class TelephonySubscriptionState(
    val subscriptionId: Int,
    val slotIndex: Int,
    val carrierName: String?,
    val physicalChannelConfigs: List<PhysicalChannelConfig2>?,
    val preciseDataConnectionState: PreciseDataConnectionStateData?,
)
