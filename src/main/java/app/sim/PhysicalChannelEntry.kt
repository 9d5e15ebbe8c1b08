/*
 * Keeps the latest values from the listener's subscription and data-state flows in read-only
 * properties, updated by coroutines started at construction.
 */
package app.sim

import android.telephony.PhysicalChannelConfig
import android.telephony.PreciseDataConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PhysicalChannelEntry(defaultScope: CoroutineScope) : PhysicalChannelListener() {
    var subscriptions: List<PhysicalChannelConfig> = emptyList()
        private set
    var dataState: PreciseDataConnectionState? = null
        private set

    init {
        // Both collectors run under one job in defaultScope; until a flow first emits, its
        // property stays empty or null.
        defaultScope.launch {
            launch { subscriptionsFlow().collect { subscriptions = it } }
            launch { dataStateFlow().collect { dataState = it } }
        }
    }
}
