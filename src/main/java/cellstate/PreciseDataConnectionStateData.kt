/*
 * Bundles connection state, transport, network type and QoS, each possibly null.
 */
package cellstate

data class PreciseDataConnectionStateData(
    val state: DataConnectionState?,
    val transportType: TransportType?,
    val networkType: Int?,
    val qosInfo: QosInfo?,
)
