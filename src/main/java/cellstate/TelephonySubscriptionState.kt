package cellstate

/**
 * Configs and connection state may be null when unavailable.
 */
data class TelephonySubscriptionState(
    val subscriptionId: Int,
    val slotIndex: Int,
    val carrierName: String?,
    val physicalChannelConfigs: MutableList<PreciseDataConnectionStateData>?,
    val preciseDataConnectionState: PreciseDataConnectionStateData?,
)
