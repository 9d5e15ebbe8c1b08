/*
 * Produces a live list of per-subscription telephony snapshots read through Shizuku, ordered by
 * SIM slot. subscriptions pairs the repository's subscription list with ShizukuFlows.stateFlow. On
 * each change, flatMapLatest cancels the running per-subscription flows and starts new ones, or
 * emits an empty list. Each subscription gets a callbackFlow that registers one listener through
 * ShizukuTelephonyBridge and keeps the latest channel configs and precise data state. It rebuilds
 * a TelephonySubscriptionState on every callback and unregisters when the flow closes.
 */
package app.shizuku

import android.telephony.PhysicalChannelConfig
import android.telephony.PreciseDataConnectionState
import android.telephony.SubscriptionInfo
import app.subscription.SubscriptionRepository
import cellstate.TelephonySubscriptionState
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import logging.Logger
import telephony.info.PhysicalChannelConfigMapper
import telephony.info.PreciseDataStateMapper
import tables.PhoneStateCallback

class SubscriptionInfoSource(
    private val subscriptionManagerWrapper: SubscriptionRepository
) {
    /**
     * Orders by SIM slot index rather than subscription id, so a subscription in slot 0 comes
     * before one in slot 1.
     */
    private object SubscriptionIdComparator : Comparator<TelephonySubscriptionState> {
        override fun compare(a: TelephonySubscriptionState, b: TelephonySubscriptionState): Int {
            return a.slotIndex.compareTo(b.slotIndex)
        }
    }

    /**
     * Combined flow that merges multiple subscription flows into one sorted list.
     */
    private class CombinedSubscriptionFlow(
        private val flows: Array<Flow<TelephonySubscriptionState>>
    ) : Flow<List<TelephonySubscriptionState>> {
        override suspend fun collect(collector: FlowCollector<List<TelephonySubscriptionState>>) {
            // combine emits only after every inner flow has sent once. createFlow always sends at
            // least one value, and the list is re-sorted on every emission.
            combine(*flows) { states ->
                states.toList().sortedWith(SubscriptionIdComparator)
            }.collect(collector)
        }
    }

    fun subscriptions(): Flow<List<TelephonySubscriptionState>> {
        // Before Android R this is a single empty list, and neither the repository nor Shizuku is
        // touched.
        if (!ShizukuFlows.isAvailable()) return flowOf(emptyList())

        // Re-pairs the latest subscription list and Shizuku state whenever either one changes.
        return combine(
            subscriptionManagerWrapper.getSubscriptionsFlow(),
            ShizukuFlows.stateFlow
        ) { subs, status -> subs to status }
            .flatMapLatest { (subs, status) ->
                if (status !is ShizukuFlows.ShizukuSubscriptionState.Available) {
                    // Covers Unknown, NotRunning, NoPermission and Error alike, so no listener is
                    // registered until Shizuku reports Available.
                    flowOf(emptyList())
                } else if (subs.isEmpty()) {
                    // combine over zero flows would emit nothing, so an explicit empty list is
                    // sent instead.
                    flowOf(emptyList())
                } else {
                    val list = subs.map { si -> createFlow(si) }
                    CombinedSubscriptionFlow(list.toTypedArray())
                }
            }

    }

    // Builds and sends the current state of one subscription
    private object SubscriptionCollector {
        /**
         * trySend does not suspend, so it can be called from the telephony callbacks; a send that
         * fails is dropped.
         */
        fun emit(
            channel: SendChannel<TelephonySubscriptionState>,
            subscription: SubscriptionInfo,
            configs: List<PhysicalChannelConfig>?,
            preciseState: PreciseDataConnectionState?
        ) {
            val subId = subscription.subscriptionId
            channel.trySend(
                TelephonySubscriptionState(
                    subscriptionId = subId,
                    slotIndex = subscription.simSlotIndex,
                    carrierName = subscription.carrierName?.toString(),
                    physicalChannelConfigs = configs?.map {
                        PhysicalChannelConfigMapper.convert(
                            it
                        )
                    },
                    preciseDataConnectionState = preciseState?.let { PreciseDataStateMapper.convert(it) }
                )
            )
        }

        /**
         * Implements both listener interfaces so that one registration delivers both kinds of
         * callback, each forwarded to its lambda.
         */
        class PreciseStateListener(
            private val onConfigs: (List<PhysicalChannelConfig>) -> Unit,
            private val onState: (PreciseDataConnectionState?) -> Unit
        ) : PhoneStateCallback(),
            PhoneStateCallback.PhysicalChannelListener,
            PhoneStateCallback.PreciseDataListener {
            override fun onPhysicalChannelConfigs(configs: List<PhysicalChannelConfig>) {
                onConfigs(configs)
            }

            override fun onPreciseDataConnectionStateChanged(state: PreciseDataConnectionState?) {
                onState(state)
            }
        }
    }

    private fun createFlow(subscription: SubscriptionInfo): Flow<TelephonySubscriptionState> =
        callbackFlow {
            // Each callback replaces one of these two values and re-emits both. For example, if
            // configs arrive first, the snapshot has configs and a null precise state.
            var configs: List<PhysicalChannelConfig>? = null
            var preciseState: PreciseDataConnectionState? = null

            // Define listener inside callbackFlow scope to access its properties
            val listener = SubscriptionCollector.PreciseStateListener(
                onConfigs = {
                    configs = it
                    SubscriptionCollector.emit(this, subscription, configs, preciseState)
                },
                onState = {
                    preciseState = it
                    SubscriptionCollector.emit(this, subscription, configs, preciseState)
                }
            )

            // Any registration failure, such as a dead binder or a missing telephony.registry,
            // lands in the catch block below.
            val unregister = try {
                ShizukuTelephonyBridge.registerListener(subscription.subscriptionId, listener)
            } catch (e: Exception) {
                Logger.warn(
                    e,
                    "Shizuku registration failed for sub ${subscription.subscriptionId}"
                )
                // Sends one snapshot with null telephony fields, so combine still gets a value and
                // the subscription still appears in the list. The flow then closes normally.
                SubscriptionCollector.emit(this, subscription, configs, preciseState)
                close()
                return@callbackFlow
            }

            // Emit initial state
            SubscriptionCollector.emit(this, subscription, configs, preciseState)

            // Suspends until the collector cancels, for example when flatMapLatest switches to a
            // new pair, and only then unregisters the listener.
            awaitClose { unregister() }
        }
}
