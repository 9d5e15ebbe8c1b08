/*
 * Builds a per-subscription CellState map by merging several telephony sources, and sends one
 * diagnostic error when the cell info looks incomplete. combineFlows reacts to the subscription
 * list and the optional Shizuku state by pushing the current set of subscription ids into the id
 * cache, the cell info poller and, when one exists, the physical channel poller. buildCellState
 * then reads those holders for each id and hands the combined data to cellStateCreator. The
 * anomalyReported flag is shared across calls, so at most one round of anomaly reports is sent per
 * instance.
 */
package app.cellstate

import android.telephony.SubscriptionInfo
import androidx.collection.SparseArrayCompat
import app.platform.ErrorCallback
import app.listeners.CellInfoPoller
import app.sim.PhysicalChannelPoller
import app.listeners.SubscriptionIdCache
import telephony.info.PhysicalChannelConfigMapper
import telephony.info.PreciseDataStateMapper
import cellstate.CellState
import app.report.CellReport
import app.report.CellReportFactory
import app.shizuku.ShizukuFlows
import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

// Listen event mask for the cell info poller (cell location only).
private const val CELL_LOCATION_EVENTS = 16
class CellInfoCollector(
    private val defaultScope: CoroutineScope,
    mainDispatcher: CoroutineDispatcher,
    private val defaultExecutor: Executor,
    telephonyManager: TelephonyManagerWrapper,
    proxy: ShizukuProxy,
    subscriptionManagerWrapper: SubscriptionRepository,
    cellStateCreator: CellStateCreator,
    networkInfoMapper: NetworkInfoMapper,
    subscriptionIdsInfoCreator: SubscriptionIdsInfoCreator,
    private val errorReporter: ErrorCallback,
    private val permissionStateProvider: () -> Map<String, Boolean>,
) : CellStateRepository(
    mainDispatcher,
    telephonyManager,
    proxy,
    subscriptionManagerWrapper,
    cellStateCreator,
    networkInfoMapper,
    subscriptionIdsInfoCreator
) {
    /**
     * Once set, buildCellState stops building CellReports and sends no further anomaly errors for
     * the lifetime of this object.
     */
    private var anomalyReported: Boolean = false
    private val subscriptionIdCache = SubscriptionIdCache(defaultScope)
    private val cellInfoPoller = CellInfoPoller(defaultScope, mainDispatcher, proxy, CELL_LOCATION_EVENTS)
    /**
     * Null when ShizukuFlows is unavailable. Every use goes through a safe call, so physical
     * channel configs and data state then reach cellStateCreator as null.
     */
    private val physicalChannelPoller = if (ShizukuFlows.isAvailable()) {
        PhysicalChannelPoller(defaultScope)
    } else {
        null
    }

    /**
     * ReportItem is a data class, so its generated toString puts each subscription id and its
     * report into the debug text.
     */
    private fun buildDebugInfo(
        subscriptionIdsInfo: SubscriptionIdsInfo,
        reportItems: List<ReportItem>
    ): String {
        val sdkInfo = DeviceInfo.deviceInfo
        return "${sdkInfo}, $subscriptionIdsInfo, phoneCount=${telephonyManager.phoneCount}, phoneType=${telephonyManager.phoneType}, $reportItems"
    }

    private fun reportError(throwable: Throwable) {
        errorReporter.onError(throwable)
    }

    private fun reportFinalAnomaly(
        subscriptionIdsInfo: SubscriptionIdsInfo,
        reportItems: List<ReportItem>
    ) {
        val debugInfo = buildDebugInfo(subscriptionIdsInfo, reportItems)
        val exception = IllegalStateException(debugInfo)
        reportError(exception)
    }

    private fun reportSingleSlotFailure(
        subscriptionIdsInfo: SubscriptionIdsInfo,
        reportItems: List<ReportItem>
    ) {
        reportError(IllegalStateException(buildDebugInfo(subscriptionIdsInfo, reportItems)))
    }

    private fun reportNoDataSlot(
        subscriptionIdsInfo: SubscriptionIdsInfo,
        reportItems: List<ReportItem>
    ) {
        reportError(IllegalStateException(buildDebugInfo(subscriptionIdsInfo, reportItems)))
    }

    private fun reportSingleCandidateFailure(
        subscriptionIdsInfo: SubscriptionIdsInfo,
        reportItems: List<ReportItem>
    ) {
        reportError(IllegalStateException(buildDebugInfo(subscriptionIdsInfo, reportItems)))
    }

    /**
     * Reads the provider at the moment of failure and wraps the original exception as the cause,
     * so the error carries both the permission snapshot and the real stack. An empty map yields
     * only the header line.
     */
    private fun reportPermissionFailure(throwable: Exception) {
        val permissionsInfo = buildString {
            append("Permissions:\n")
            for ((permission, granted) in permissionStateProvider()) {
                val state = if (granted) "GRANTED" else "DENIED"
                append("$permission: $state\n")
            }
        }
        reportError(IllegalStateException(permissionsInfo, throwable))
    }

    override fun combineFlows(
        subscriptionsFlow: Flow<List<SubscriptionInfo>>,
        shizukuEnabledFlow: Flow<Boolean>
    ): Flow<Unit> {
        // Emits the Shizuku state only while the enabled flag is true and null otherwise. The
        // single flowOf(null) lets the combine below still emit once per subscription list when
        // Shizuku is unavailable.
        val shizukuState = if (ShizukuFlows.isAvailable()) {
            ShizukuFlows.stateFlow
                .combine(shizukuEnabledFlow) { state, enabled ->
                    if (enabled) state else null
                }
        } else {
            flowOf(null)
        }
        // combine re-runs on any emission from either side, using the latest values. Each run
        // pushes the full id set, deduplicated by toSet, to every holder.
        return subscriptionsFlow.combine(shizukuState) { subscriptions, state ->
            val subscriptionIds = subscriptions.map { it.subscriptionId }.toSet()
            subscriptionIdCache.update(subscriptionIds)
            cellInfoPoller.update(subscriptionIds)
            physicalChannelPoller?.updateSubscriptions(subscriptionIds, state)
            Unit
        }
    }

    override fun buildCellState(
        subscriptionIdsInfo: SubscriptionIdsInfo,
        cellDbmConfig: CellDbmConfig
    ): SparseArrayCompat<CellState> {
        val reportItems = mutableListOf<ReportItem>()

        val cellStateArray = SparseArrayCompat<CellState>()
        subscriptionIdsInfo.subscriptionIds.forEach { subscriptionId ->
            val id = subscriptionId.toInt()

            // The refresh is attempted only when a cached entry already exists. Any exception is
            // reported with the current permission states, and the loop carries on to build state
            // for this id anyway.
            val cachedCellInfoEntry = subscriptionIdCache.getCachedCellInfo(id)
            if (cachedCellInfoEntry != null) {
                try {
                    proxy.refreshCellInfo(defaultExecutor, cachedCellInfoEntry, id)
                } catch (e: Exception) {
                    reportPermissionFailure(e)
                }
            }

            val serviceState = proxy.getServiceState(id)
            val signalStrength = proxy.getSignalStrength(id)
            // The cache is read again here rather than reusing cachedCellInfoEntry, so any update
            // to the cached cell infos made by the refresh is picked up.
            val cellInfoList = subscriptionIdCache.getCachedCellInfo(id)?.cellInfos

            val cellLocationList = cellInfoPoller.getCellInfoEntry(id)?.cellLocation
            val networkInfo = networkInfoMapper.map(id, serviceState, signalStrength)
            val physicalChannelPoll = physicalChannelPoller?.getHolder(id)
            // Each config is converted one by one. The value is null when there is no poller or no
            // holder for this id.
            val physicalChannelInfo =
                physicalChannelPoll?.subscriptions?.map { PhysicalChannelConfigMapper.convert(it) }
            val dataConnectionState = physicalChannelPoll?.dataState
            val channelState = dataConnectionState?.let { dcs -> PreciseDataStateMapper.convert(dcs) }
            val state = cellStateCreator.createCellsStateNew(
                networkInfo,
                cellInfoList,
                cellDbmConfig,
                cellLocationList,
                signalStrength,
                physicalChannelInfo,
                channelState
            )
            // Entries are keyed by subscription id, so a repeated id overwrites the earlier state.
            cellStateArray.put(id, state)

            // A report is kept only if it lists missing cells, so subscriptions whose cell info
            // looks complete add nothing to the debug text.
            if (!anomalyReported) {
                val cellReport = CellReportFactory.createReport(cellInfoList, false)
                if (cellReport.missingCells.isNotEmpty()) {
                    reportItems += ReportItem(id, cellReport)
                }
            }
        }

        // Each anomaly kind is reported once; afterwards reporting stops for this instance.
        if (!anomalyReported && reportItems.isNotEmpty()) {
            val reports = reportItems.map { it.report }

            // These checks are independent ifs, so one call can send several errors. For example,
            // a report with dataSlots [2] and no candidates triggers both the no-data-slot and the
            // single-candidate reports.
            if (reports.any { it.dataSlots.size == 1 && it.dataSlots[0] != 0 }) {
                anomalyReported = true
                reportNoDataSlot(subscriptionIdsInfo, reportItems)
            }
            if (reports.any { it.dataSlots.size != 1 }) {
                anomalyReported = true
                reportSingleSlotFailure(subscriptionIdsInfo, reportItems)
            }
            if (reports.any { it.candidates.size != 1 }) {
                anomalyReported = true
                reportSingleCandidateFailure(subscriptionIdsInfo, reportItems)
            }
            if (reports.any { it.cells.size != 1 }) {
                anomalyReported = true
                reportFinalAnomaly(subscriptionIdsInfo, reportItems)
            }
        }

        return cellStateArray
    }

    /**
     * Pairs each report with its subscription id so the debug text shows which subscription it
     * came from.
     */
    private data class ReportItem(val subscriptionId: Int, val report: CellReport)

    /**
     * Resets the id cache and starts the cell info poller. It also unregisters every physical
     * channel listener, if that poller exists.
     */
    override suspend fun fetchCellState() {
        subscriptionIdCache.clear()
        cellInfoPoller.start()
        physicalChannelPoller?.unregisterAll()
    }
}
