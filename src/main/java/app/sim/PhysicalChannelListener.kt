/*
 * Stores what the phone-state callbacks report in two state flows, each holding only the latest
 * value, so a slow collector sees the newest config list or data state rather than every one.
 * subscriptionsFlow emits nothing until the first config list arrives; dataStateFlow starts with
 * null and also passes on null states from the callback.
 */
package app.sim

import android.telephony.PhysicalChannelConfig
import android.telephony.PreciseDataConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import tables.PhoneStateCallback

/**
 * A Shizuku phone-state callback that keeps the latest physical channel configs and precise data
 * state as flows.
 */
abstract class PhysicalChannelListener :
    PhoneStateCallback(),
    PhoneStateCallback.PhysicalChannelListener,
    PhoneStateCallback.PreciseDataListener {

    private val configs = MutableStateFlow<List<PhysicalChannelConfig>?>(null)
    private val preciseState = MutableStateFlow<PreciseDataConnectionState?>(null)

    override fun onPhysicalChannelConfigs(configs: List<PhysicalChannelConfig>) {
        this.configs.value = configs
    }

    override fun onPreciseDataConnectionStateChanged(state: PreciseDataConnectionState?) {
        preciseState.value = state
    }

    fun subscriptionsFlow(): Flow<List<PhysicalChannelConfig>> = configs.filterNotNull()

    fun dataStateFlow(): Flow<PreciseDataConnectionState?> = preciseState
}
