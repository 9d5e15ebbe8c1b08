/*
 * Keeps one PhysicalChannelEntry per subscription id, registered through ShizukuTelephonyBridge.
 * The cleanup callback that the bridge returns is stored in a second map under the same key.
 * updateSubscriptions brings both maps in line with the wanted ids, and unregisterAll tears
 * everything down.
 */
package app.sim

import logging.Logger
import app.shizuku.ShizukuFlows.ShizukuSubscriptionState
import app.shizuku.ShizukuTelephonyBridge
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope

class PhysicalChannelPoller(private val defaultScope: CoroutineScope) {

    private val holders = ConcurrentHashMap<Int, PhysicalChannelEntry>()
    private val cleanups = ConcurrentHashMap<Int, () -> Unit>()

    private fun register(subscriptionId: Int) {
        try {
            val holder = PhysicalChannelEntry(defaultScope)
            val cleanup =
                ShizukuTelephonyBridge.registerListener(subscriptionId, holder)
            // Both maps are filled only after registerListener returns, so an id that failed stays
            // absent and is retried on the next update.
            holders[subscriptionId] = holder
            cleanups[subscriptionId] = cleanup
        } catch (e: Exception) {
            Logger.error(e, "Shizuku registration failed for sub $subscriptionId")
        }
    }

    fun unregisterAll() {
        cleanups.values.forEach { it() }
        cleanups.clear()
        holders.clear()
    }

    fun getHolder(subscriptionId: Int): PhysicalChannelEntry? = holders[subscriptionId]

    fun updateSubscriptions(
        subscriptionIds: Set<Int>,
        shizukuState: ShizukuSubscriptionState?
    ) {
        // Without an Available state, every registered id is removed. For example, holders {1,2}
        // and ids {2,3} unregister 1, register 3 and keep 2.
        val ids = if (shizukuState is ShizukuSubscriptionState.Available) subscriptionIds
        else emptySet()
        val current = holders.keys.toSet()
        for (id in current - ids) {
            cleanups.remove(id)?.invoke()
            holders.remove(id)
        }
        for (id in ids - current) {
            register(id)
        }
    }

}
