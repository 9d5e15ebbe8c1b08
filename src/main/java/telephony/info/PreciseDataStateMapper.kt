/*
 * Maps an Android PreciseDataConnectionState to PreciseDataConnectionStateData. State and
 * transport codes go through their lookups, an unknown network type becomes null, and QoS comes
 * from the qosCompat helper.
 */
package telephony.info

import android.telephony.PreciseDataConnectionState as AndroidPreciseDataConnectionState
import android.telephony.TelephonyManager
import cellstate.DataConnectionState
import cellstate.PreciseDataConnectionStateData
import cellstate.TransportType
import tables.qosCompat

internal object PreciseDataStateMapper {
    fun convert(state: AndroidPreciseDataConnectionState): PreciseDataConnectionStateData {
        val dcState = DataConnectionState.fromCode(state.state)
        val transport = TransportType.fromValue(state.transportType)

        val networkType = state.networkType.takeIf { it != TelephonyManager.NETWORK_TYPE_UNKNOWN }
        val qos = state.qosCompat()

        return PreciseDataConnectionStateData(dcState, transport, networkType, qos)
    }
}
