/*
 * Builds cell state from telephony data gathered per subscription, plus one device-wide cell info
 * list. combineFlows ignores the Shizuku flag and only pushes the current subscription ids into
 * the poller. buildCellState reads each id's service state and signal strength from the poller,
 * fetches cell infos through the proxy, and leaves all per-slot assembly to
 * createCellsStateArraySplit.
 */
package app.cellstate

import android.telephony.SignalStrength
import android.telephony.SubscriptionInfo
import androidx.collection.SparseArrayCompat
import androidx.core.util.Pair
import app.listeners.CellInfoPoller
import cellstate.CellState
import cellstate.NetworkInfo2
import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Listen event mask for the cell info poller: service state, signal strengths and cell info.
private const val STATE_SIGNAL_CELL_INFO_EVENTS = 1281

class SplitCellInfoCollector(
    private val defaultScope: CoroutineScope,
    mainDispatcher: CoroutineDispatcher,
    telephonyManager: TelephonyManagerWrapper,
    proxy: ShizukuProxy,
    subscriptionManagerWrapper: SubscriptionRepository,
    cellStateCreator: CellStateCreator,
    networkInfoMapper: NetworkInfoMapper,
    subscriptionIdsInfoCreator: SubscriptionIdsInfoCreator
) : CellStateRepository(
    mainDispatcher,
    telephonyManager,
    proxy,
    subscriptionManagerWrapper,
    cellStateCreator,
    networkInfoMapper,
    subscriptionIdsInfoCreator
) {
    private val cellInfoPoller = CellInfoPoller(defaultScope, mainDispatcher, proxy, STATE_SIGNAL_CELL_INFO_EVENTS)

    override fun combineFlows(
        subscriptionsFlow: Flow<List<SubscriptionInfo>>,
        shizukuEnabledFlow: Flow<Boolean>
    ): Flow<Unit> {
        return subscriptionsFlow.map { subscriptions ->
            val subscriptionIds = subscriptions.map { it.subscriptionId }.toSet()
            cellInfoPoller.update(subscriptionIds)
            Unit
        }
    }

    override fun buildCellState(
        subscriptionIdsInfo: SubscriptionIdsInfo,
        cellDbmConfig: CellDbmConfig
    ): SparseArrayCompat<CellState> {

        // Pairs are kept in subscription-id order. An id with no poller entry still adds a pair,
        // built from null service state and null signal strength.
        val cellSignalPairs = mutableListOf<Pair<NetworkInfo2, SignalStrength?>>()
        subscriptionIdsInfo.subscriptionIds.forEach { subscriptionId ->
            val id = subscriptionId.toInt()
            val cellInfoEntry = cellInfoPoller.getCellInfoEntry(id)
            val serviceState = cellInfoEntry?.serviceState
            val signalStrength = cellInfoEntry?.signalStrength
            val networkInfo = networkInfoMapper.map(id, serviceState, signalStrength)
            cellSignalPairs += Pair(networkInfo, signalStrength)
        }

        // The proxy result is cast unchecked and may be null; a null list is passed on to the
        // creator as is.
        @Suppress("UNCHECKED_CAST")
        val cellInfoList = proxy.getCellInfos(Int.MAX_VALUE) as List<android.telephony.CellInfo>?
        val phoneCount = telephonyManager.phoneCount ?: 0
        val phoneType = telephonyManager.phoneType

        return cellStateCreator.createCellsStateArraySplit(
            cellSignalPairs,
            cellInfoList,
            cellDbmConfig,
            phoneCount,
            subscriptionIdsInfo,
            phoneType
        )
    }

    /**
     * Only starts the poller; any data already held in poller entries is not cleared here.
     */
    override suspend fun fetchCellState() {
        cellInfoPoller.start()
    }
}
