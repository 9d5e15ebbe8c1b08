package app.cellstate

import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.SignalStrength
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
}
