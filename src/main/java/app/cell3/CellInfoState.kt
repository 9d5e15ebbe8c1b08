/*
 * Snapshot of network info, the current cell, neighbouring cells, physical channel configs and
 * data-connection state; the list element types are left unchecked.
 */
package app.cell3

import cellstate.NetworkInfo2
import cellstate.PreciseDataConnectionStateData

data class CellInfoState(
    val networkInfo: NetworkInfo2,
    val currentCellInfo: CellIdentity?,
    val neighboringCellInfos: List<*>,
    val physicalChannelConfigs: List<*>?,
    val preciseDataConnectionState: PreciseDataConnectionStateData?
)
