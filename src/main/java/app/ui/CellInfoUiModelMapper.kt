/*
 * Builds the per-subscription screen model from one CellInfoState snapshot. Network info goes
 * through NetworkInfoUiModelMapper. The registered cell, the neighbours and the NR signal strength
 * are turned into cell models by the CellDisplayMapper and then summarized by CellSummarizer. The
 * settings decide whether the signal graph and the neighbour list are built at all; if not, the
 * matching fields stay null.
 */
package app.ui

import app.cell.ui.GsmCellUiModel
import app.cell.ui.SubscriptionUiModel
import app.cell.ui2.CellUiSettings
import app.cell3.CellInfoState
import app.radio.SignalHistory
import app.ui.mappers.SignalBarConfigMapper
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList

class CellInfoUiModelMapper @Inject constructor(
    private val cellUiModelMapper: CellDisplayMapper,
    private val networkInfoUiModelMapper: NetworkInfoUiModelMapper,
) {
    fun toUiModel(
        cellInfoState: CellInfoState,
        signalBarConfig: SignalHistory?,
        uiSettings: CellUiSettings,
    ): SubscriptionUiModel {
        val networkInfo = networkInfoUiModelMapper.toUiModel(cellInfoState.networkInfo)
        val primaryCellUiModel = cellUiModelMapper.mapRegisteredCell(cellInfoState.currentCellInfo, uiSettings)
        // A graph is built only when three things hold: a registered cell exists, the graph
        // setting is on, and signal history is present. Without a registered cell, existing
        // history still yields no graph.
        val (primaryCell, signalGraph) = if (primaryCellUiModel != null) {
            val graph = if (uiSettings.showSignalGraph && signalBarConfig != null) {
                SignalBarConfigMapper.toSignalBarConfig(signalBarConfig)
            } else {
                null
            }

            Pair(primaryCellUiModel, graph)
        } else {
            Pair(null, null)
        }

        // When neighbours are hidden this is null rather than an empty list, so
        // neighboringCellsFlowItems ends up null.
        val neighbors = if (uiSettings.showNeighboringCells) {
            cellUiModelMapper.mapCells(cellInfoState.neighboringCellInfos, uiSettings)
        } else {
            null
        }
        val subscriptionId = cellInfoState.networkInfo.subscriptionId

        return SubscriptionUiModel(
            subscriptionId = subscriptionId,
            networkInfo = networkInfo,
            preciseDataConnectionState = cellInfoState.preciseDataConnectionState,
            physicalChannelConfigs = cellInfoState.physicalChannelConfigs?.toImmutableList(),
            signalGraph = signalGraph,
            currentCellFlowItems = primaryCell?.let {
                // wrapContent is always the inverse of the column-layout setting, here and in the
                // two other summarize calls.
                CellSummarizer.summarize(cell = primaryCell, wrapContent = !uiSettings.showAsColumnLayout)
            },
            neighboringCellsFlowItems = neighbors?.let { cells ->
                // Reserve space for LAC/CID only when some, but not all, GSM neighbours report it
                val gsmCells = cells.filterIsInstance<GsmCellUiModel>()
                // Example: with 3 GSM neighbours, 2 of which have a LAC, 2 is in 1..<3, so the
                // flag is true. If all 3 or none have a LAC, the flag is false. With no GSM
                // neighbours the range 1..<0 is empty, so the flag is false. The same rule applies
                // to CID.
                val anyGsmWithoutLac =
                    gsmCells.count { it.lac != null } in 1..<gsmCells.size
                val anyGsmWithoutCid =
                    gsmCells.count { it.cid != null } in 1..<gsmCells.size

                cells.map {
                    CellSummarizer.summarize(
                        cell = it,
                        wrapContent = !uiSettings.showAsColumnLayout,
                        displaySpaceForEmptyLac = anyGsmWithoutLac,
                        displaySpaceForEmptyCid = anyGsmWithoutCid,
                    )
                }.toImmutableList()
            },
            nrCellSignalStrengthFlowItems = cellInfoState.networkInfo.nrCellSignalStrength?.let {
                // This mapping step can itself return null, and the following ?.let then skips
                // summarizing, leaving the NR field null.
                cellUiModelMapper.mapNrSignalStrength(it, uiSettings)
            }?.let {
                CellSummarizer.summarize(cell = it, wrapContent = !uiSettings.showAsColumnLayout)
            },
        )
    }
}
