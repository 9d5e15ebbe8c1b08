/*
 * Polls cell information on a fixed interval and emits a change event only when at least one key's
 * state differs from the previous poll. Subclasses supply three pieces: the per-key build from a
 * subscription snapshot and the current dBm config, a suspending fetch run when collection closes,
 * and a flow combining subscriptions with the Shizuku flag that runs alongside the ticker. On each
 * tick, SubscriptionIdsInfoCreator supplies the ids, buildCellState builds the states, and
 * updateCache compares them against a private cache using the companion's bit flags. The cache and
 * config belong to the instance, so every collection of cellStateChanges reads and updates the
 * same ones.
 */
package app.cellstate

import android.os.Build
import android.telephony.SubscriptionInfo
import android.util.SparseArray
import androidx.collection.SparseArrayCompat
import logging.Logger
import app.platform.tickerFlow
import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper
import cellstate.CellState
import cellstate.CellStateChanged
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

abstract class CellStateRepository(
    private val mainDispatcher: CoroutineDispatcher,
    protected val telephonyManager: TelephonyManagerWrapper,
    protected val proxy: ShizukuProxy,
    protected val subscriptionManagerWrapper: SubscriptionRepository,
    protected val cellStateCreator: CellStateCreator,
    protected val networkInfoMapper: NetworkInfoMapper,
    protected val subscriptionIdsInfoCreator: SubscriptionIdsInfoCreator
) {
    /**
     * Last state seen per key. Only updateCache writes it, and it only ever puts, so a key missing
     * from a later poll keeps its old state and is compared against that state when it returns.
     */
    private val cellInfoCache = SparseArray<CellState>()
    /**
     * Read on every tick, so a setConfig call takes effect from the next tick on.
     */
    private var config: CellDbmConfig = CellDbmConfig.DEFAULT()

    /* public: true if Build.VERSION.SDK_INT >= Build.VERSION_CODES.O else false */
    val isAtLeastOreo: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun setConfig(config: CellDbmConfig) {
        this.config = config
    }

    protected abstract fun buildCellState(
        subscriptionIdsInfo: SubscriptionIdsInfo,
        config: CellDbmConfig,
    ): SparseArrayCompat<CellState>

    suspend protected abstract fun fetchCellState()

    protected abstract fun combineFlows(
        subscriptionFlow: Flow<List<SubscriptionInfo>>,
        shizukuEnabledFlow: Flow<Boolean>
    ): Flow<*>

    /* public: Flow<CellStateChanged> */
    fun cellStateChanges(
        intervalMillis: Long = 1000L,
        shizukuEnabledFlow: Flow<Boolean> = flowOf(true),
    ): Flow<CellStateChanged> = channelFlow {
        Logger.log("getCellStateChangedFlow: START")

        val cellStateFlow = combineFlows(subscriptionManagerWrapper.getSubscriptionsFlow(), shizukuEnabledFlow)
        // The combined flow's values are not used here. Launching it in the channelFlow scope
        // keeps it collected while this flow is collected and cancels it together with it.
        cellStateFlow.launchIn(this)

        tickerFlow(intervalMillis.milliseconds).onEach {
            // On every tick, rebuild the cell states and emit only when something changed
            val subscriptionIdsInfo = subscriptionIdsInfoCreator.create()
            val event = updateCache(buildCellState(subscriptionIdsInfo, config))
            // first is true when any key's flags are non-zero; an empty build result never sends.
            if (event.first) {
                // trySend does not suspend the ticker and its result is ignored, while the cache
                // already holds the new states, so the next tick compares against them either way.
                trySend(CellStateChanged(subscriptionIdsInfo.defaultSubscriptionId, event.second))
            }
        }.launchIn(this)

        awaitClose {
            // Called when the flow is closed or cancelled.
            launch {
                fetchCellState()
            }
            Logger.log("getCellStateChangedFlow: STOP")
        }
    }

    /* private: Boolean:hasDiff, SparseArray<Pair<diff flags, CellState>> */
    private fun updateCache(latest: SparseArrayCompat<CellState>): Pair<Boolean, SparseArray<Pair<Int, CellState>>> {
        // out gets one entry per key of latest, with its flags and new state. Example: cache {1=A}
        // and latest {1=A, 2=B} give anyChanged true, out {1=(0, A), 2=(0x000F, B)} and cache
        // {1=A, 2=B}.
        val out = SparseArray<Pair<Int, CellState>>(latest.size())
        var anyChanged = false

        for (i in 0 until latest.size()) {
            val key = latest.keyAt(i)
            val newCellState = latest.valueAt(i)
            val oldCellState = cellInfoCache[key]

            val diffFlags = computeDiffFlags(
                oldCellState,
                newCellState
            )
            cellInfoCache.put(key, newCellState)
            out.put(key, Pair(diffFlags, newCellState))
            if (diffFlags != 0) {
                anyChanged = true
            }
        }

        return Pair(
            anyChanged,
            out
        )
    }

    companion object CellStateDiffer {
        /* NEEDS_UPDATE flags */
        private const val NEEDS_UPDATE_NETWORK = 0x0001
        private const val NEEDS_UPDATE_CELL_IDENTITY = 0x0002
        private const val NEEDS_UPDATE_CELL_SIGNAL = 0x0004
        private const val NEEDS_UPDATE_NEIGHBORS = 0x0008

        /** Bit flags telling which parts of the cell state changed; all of them for a new entry. */
        private fun computeDiffFlags(
            oldCellState: CellState?,
            newCellState: CellState
        ): Int {
            // A key with no cached state gets all four bits, 0x000F.
            if (oldCellState == null) {
                return NEEDS_UPDATE_NETWORK or NEEDS_UPDATE_CELL_IDENTITY or
                        NEEDS_UPDATE_CELL_SIGNAL or NEEDS_UPDATE_NEIGHBORS
            }
            var flags = 0
            if (!StringFormatUtils.equalsSafe(newCellState.network, oldCellState.network)) {
                flags = flags or NEEDS_UPDATE_NETWORK
            }

            val oldCell = oldCellState.cell
            val newCell = newCellState.cell
            // When exactly one side has a cell, both the identity and signal bits are set, giving
            // 0x0006 before the network and neighbor checks.
            if (oldCell != null && newCell == null || oldCell == null && newCell != null) {
                flags = flags or NEEDS_UPDATE_CELL_IDENTITY
                flags = flags or NEEDS_UPDATE_CELL_SIGNAL
            }
            else if (newCell != null && oldCell != null) {
                // Identity and signal are compared with equals. If both cells are null, neither
                // bit is set. Example: same identity, changed signal, same network and neighbors
                // gives 0x0004.
                val cellsDiffer = newCell.cellIdentity != oldCell.cellIdentity
                if (cellsDiffer) {
                    flags = flags or NEEDS_UPDATE_CELL_IDENTITY
                }
                if (newCell.cellSignalStrength != oldCell.cellSignalStrength) {
                    flags = flags or NEEDS_UPDATE_CELL_SIGNAL
                }
            }

            if (!StringFormatUtils.equalsSafe(newCellState.neighbors, oldCellState.neighbors)) {
                flags = flags or NEEDS_UPDATE_NEIGHBORS
            }
            return flags
        }
    }
}
