package app.cellstate

import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.SignalStrength
import androidx.collection.SparseArrayCompat
import androidx.core.util.Pair
import app.platform.ErrorCallback
import cellstate.CellState
import cellstate.NetworkInfo2
import cellstate.PhysicalChannelConfig2
import cellstate.PreciseDataConnectionStateData

/**
 * Assembles one subscription's CellState: the first registered cell is the current one and every
 * other mapped cell a neighbour.
 */
class CellStateCreator(
    private val cellInfoMapper: CellInfoMapper,
    private val errorReporter: ErrorCallback,
) {
    fun createCellsStateNew(
        networkInfo: NetworkInfo2,
        cellInfoList: List<CellInfo>?,
        cellDbmConfig: CellDbmConfig,
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        physicalChannelConfigs: List<PhysicalChannelConfig2>?,
        preciseDataConnectionState: PreciseDataConnectionStateData?,
    ): CellState {
        // A cell that fails to map is reported and left out, so one bad entry keeps the others.
        val cells = cellInfoList.orEmpty().mapNotNull { cellInfo ->
            try {
                cellInfoMapper.parseCell(networkInfo, cellInfo, cellDbmConfig, cellLocation, signalStrength)
            } catch (e: Exception) {
                errorReporter.onError(e)
                null
            }
        }
        val currentCell = cells.firstOrNull { it.isRegistered }
        return CellState(
            networkInfo = networkInfo,
            currentCell = currentCell,
            neighboringCells = cells.filter { it !== currentCell },
            physicalChannelConfigs = physicalChannelConfigs,
            preciseDataConnectionState = preciseDataConnectionState,
        )
    }

    /**
     * Below Q one list holds every modem's cells: each registered cell opens the next slot's
     * group, and the cells after it are that slot's neighbours.
     */
    fun createCellsStateArraySplit(
        cellSignalPairs: List<Pair<NetworkInfo2, SignalStrength?>>,
        cellInfoList: List<CellInfo>?,
        cellDbmConfig: CellDbmConfig,
        phoneCount: Int,
        subscriptionIdsInfo: SubscriptionIdsInfo,
        phoneType: Int,
    ): SparseArrayCompat<CellState> {
        val groups = List(cellSignalPairs.size) { mutableListOf<CellInfo>() }
        var group = -1
        cellInfoList.orEmpty().forEach { cellInfo ->
            if (cellInfo.isRegistered && group + 1 < groups.size) group++
            if (phoneCount <= 1 || groups.size == 1) groups.firstOrNull()?.add(cellInfo)
            else if (group >= 0) groups[group].add(cellInfo)
        }
        val result = SparseArrayCompat<CellState>()
        cellSignalPairs.forEachIndexed { index, pair ->
            val state = createCellsStateNew(pair.first, groups[index], cellDbmConfig, null, pair.second, null, null)
            result.put(subscriptionIdsInfo.subscriptionIds[index], state)
        }
        return result
    }
}
