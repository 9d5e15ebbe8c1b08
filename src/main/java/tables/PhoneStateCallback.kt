/*
 * Base type for callbacks; a subclass opts into each event kind by implementing the matching
 * nested interface, which the bridge checks with is.
 */
package tables

import android.telephony.PhysicalChannelConfig
import android.telephony.PreciseDataConnectionState

abstract class PhoneStateCallback {

    interface PhysicalChannelListener {
        fun onPhysicalChannelConfigs(configs: List<PhysicalChannelConfig>)
    }

    interface PreciseDataListener {
        fun onPreciseDataConnectionStateChanged(state: PreciseDataConnectionState?)
    }

    companion object
}
