/*
 * Holds one TelephonyManager.CellInfoCallback per subscription id, each keeping the last cell info
 * list it was given. update keeps the callbacks for ids that are still wanted, so their last list
 * survives, and creates empty ones for new ids. clear drops them all.
 */
package app.listeners

import android.telephony.CellInfo
import android.telephony.TelephonyManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope

/**
 * Per subscription, the callback that requestCellInfoUpdate answers; it keeps the last list.
 */
class SubscriptionIdCache(private val defaultScope: CoroutineScope) {
    private val entries = ConcurrentHashMap<Int, CachedCellInfo>()

    class CachedCellInfo : TelephonyManager.CellInfoCallback() {
        @Volatile var cellInfos: List<CellInfo>? = null

        override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
            cellInfos = cellInfo
        }
    }

    fun getCachedCellInfo(subscriptionId: Int): CachedCellInfo? = entries[subscriptionId]

    fun update(subscriptionIds: Set<Int>) {
        // Removing through the key view removes the map entries, so callbacks for dropped
        // subscriptions are discarded along with their lists.
        entries.keys.retainAll(subscriptionIds)
        // getOrPut leaves an existing callback in place; only ids seen for the first time get a
        // new callback, whose list is null until onCellInfo runs.
        subscriptionIds.forEach { entries.getOrPut(it) { CachedCellInfo() } }
    }

    fun clear() = entries.clear()
}
