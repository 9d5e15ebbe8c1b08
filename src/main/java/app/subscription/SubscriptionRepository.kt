/*
 * Wraps a SubscriptionManager so callers can look up active SIM subscriptions by id or slot, read
 * the default and default-data subscription ids, and watch for changes. One-shot lookups call the
 * manager directly or go through helper functions from telephony.cellinfo. getSubscriptionsFlow
 * registers a change listener when collection starts and removes it when collection ends. The
 * executor is used only to run listener callbacks on Android R and later.
 */
package app.subscription

import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.SubscriptionManager.OnSubscriptionsChangedListener
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import telephony.cellinfo.getAllSubscriptionInfo
import telephony.cellinfo.getDefaultDataSubscriptionId
import telephony.cellinfo.getDefaultSubscriptionId
import telephony.cellinfo.getSlotIndex

/**
 * Repository for subscription (SIM card) information.
 *
 * Wraps SubscriptionManager to provide access to active SIMs
 * and monitor subscription changes.
 */
class SubscriptionRepository(
    private val subscriptionManager: SubscriptionManager,
    private val defaultExecutor: Executor,
    private val mainDispatcher: CoroutineDispatcher
) {

    fun getSubscriptionInfo(subscriptionId: Int): SubscriptionInfo? {
        return subscriptionManager.getActiveSubscriptionInfo(subscriptionId)
    }

    fun getSubscriptionInfoForSlot(slotIndex: Int): SubscriptionInfo? {
        return subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotIndex)
    }

    /**
     * Can return null. getSubscriptionsFlow turns null into an empty list before emitting.
     */
    fun getActiveSubscriptions(): List<SubscriptionInfo>? {
        return subscriptionManager.activeSubscriptionInfoList
    }

    /**
     * Returns full SubscriptionInfo objects from the helper. Unlike getActiveSubscriptions, its
     * return type is non-null.
     */
    fun getActiveSubscriptionIds(): List<SubscriptionInfo> {
        return getAllSubscriptionInfo(subscriptionManager)
    }

    fun getDefaultSubscriptionId(): Int {
        return getDefaultSubscriptionId(subscriptionManager)
    }

    fun getDefaultDataSubscriptionId(): Int {
        return getDefaultDataSubscriptionId(subscriptionManager)
    }

    fun getSlotIndex(subscriptionId: Int): Int {
        return getSlotIndex(subscriptionManager, subscriptionId)
    }

    fun getSubscriptionsFlow(): Flow<List<SubscriptionInfo>> = callbackFlow {
        // The listener is created on the main dispatcher
        val listener = withContext(mainDispatcher) {
            object : OnSubscriptionsChangedListener() {
                override fun onSubscriptionsChanged() {
                    val list = getActiveSubscriptions()
                    // trySend never suspends the callback. If the flow's buffer is full, this
                    // update is dropped rather than queued.
                    trySend(list ?: emptyList())
                }
            }
        }

        // Lists reach collectors only through the callback above. Nothing is emitted at
        // registration time.
        addListenerCompat(listener)

        // Suspends until the collector cancels, then unregisters the listener so the manager keeps
        // no reference to it.
        awaitClose {
            removeListener(listener)
        }
    }

    private fun addListenerCompat(listener: OnSubscriptionsChangedListener) {
        // From R onward the overload takes an executor, so callbacks run on defaultExecutor. Older
        // releases use the deprecated overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            subscriptionManager.addOnSubscriptionsChangedListener(defaultExecutor, listener)
        } else {
            @Suppress("DEPRECATION")
            subscriptionManager.addOnSubscriptionsChangedListener(listener)
        }
    }

    private fun removeListener(listener: OnSubscriptionsChangedListener) {
        subscriptionManager.removeOnSubscriptionsChangedListener(listener)
    }

    companion object
}
