package telephony.info

import android.telephony.PreciseDataConnectionState as AndroidPreciseDataConnectionState
import android.telephony.TelephonyManager
import cellstate.DataConnectionState
import cellstate.PreciseDataConnectionState
import cellstate.TransportType
import tables.toQos

/**
 * Only networkType has its unknown sentinel mapped to null. State and transport pass through
 * fromCode and fromValue unchanged.
 */
internal object PreciseDataStateMapper {
    fun convert(state: AndroidPreciseDataConnectionState): PreciseDataConnectionState {
        val dcState = DataConnectionState.fromCode(state.state)
        val transport = TransportType.fromValue(state.transportType)

        val networkType = state.networkType.takeIf { it != TelephonyManager.NETWORK_TYPE_UNKNOWN }
        val qos = state.toQos()

        return PreciseDataConnectionState(dcState, transport, networkType, qos)
    }
}
