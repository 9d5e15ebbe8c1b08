/*
 * Streams SubscriptionSnapshot values for one subscription into a producer scope. collect
 * registers a SubscriptionStateCallback that shares two reference holders and the scope, then
 * emits a first snapshot. It then suspends until the channel closes and unregisters the callback.
 * Each snapshot is built by emitState from whatever the holders contain at that moment.
 */
package app.shizuku

import android.telephony.PhysicalChannelConfig
import android.telephony.PreciseDataConnectionState
import android.telephony.SubscriptionInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import nf.DataConnectionStateMapper
import nf.PhysicalChannelConfigMapper
import of.SubscriptionSnapshot
import logging.Logger

object SubscriptionCollector {

    fun collectState(
        scope: ProducerScope<SubscriptionSnapshot>,
        info: SubscriptionInfo,
        subs: Ref.ObjectRef<List<PhysicalChannelConfig>?>,
        pdcs: Ref.ObjectRef<PreciseDataConnectionState?>
    ) {
        emitState(scope, info, subs, pdcs)
    }

    /**
     * Null holders give a null channel config list or a null data connection. trySend never
     * suspends and its result is ignored, so a snapshot the channel cannot accept is dropped.
     */
    private fun emitState(scope: ProducerScope<SubscriptionSnapshot>, info: SubscriptionInfo, subs: Ref.ObjectRef<List<PhysicalChannelConfig>?>, pdcs: Ref.ObjectRef<PreciseDataConnectionState?>) {
        val subscriptionId = info.getSubscriptionId()
        val simSlotIndex = info.getSimSlotIndex()
        val carrierName = info.getCarrierName()
        val carrierNameStr = carrierName?.toString()
        val subsData = subs.element
        val channelConfigs = subsData?.map { PhysicalChannelConfigMapper.map(it) }
        val pdcsData = pdcs.element
        val dataConnection = pdcsData?.let { DataConnectionStateMapper.map(it) }
        scope.trySend(SubscriptionSnapshot(subscriptionId, simSlotIndex, carrierNameStr, channelConfigs, dataConnection))
    }

    private fun runCleanup(function: () -> Unit) {
        function()
    }

    suspend fun collect(scope: ProducerScope<SubscriptionSnapshot>, info: SubscriptionInfo) {
        val listOfPhysicalChannelConfig = Ref.ObjectRef<List<PhysicalChannelConfig>?>()
        val stateRef = Ref.ObjectRef<PreciseDataConnectionState?>()
        val listener = SubscriptionStateCallback(listOfPhysicalChannelConfig, scope, info, stateRef)

        // Registration hands back the function that unregisters the listener again
        val unregister: Function0<Unit>
        try {
            // If registration throws, the scope is closed so collection ends without any snapshot.
            unregister = ShizukuListenerRegistry.register(info.getSubscriptionId(), listener)
        } catch (e: Exception) {
            Logger.warn(e, "Shizuku registration failed for sub ${info.getSubscriptionId()}")
            scope.close()
            return
        }

        // This first snapshot is built before any callback data need have arrived, so both holders
        // may still be null.
        emitState(scope, info, listOfPhysicalChannelConfig, stateRef)
        scope.awaitClose {
            runCleanup(unregister)
        }
    }
}
