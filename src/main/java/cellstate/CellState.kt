/*
 * Bundles one snapshot of network info, serving cell, neighbor cells, channel configs and data
 * connection state. The short getters are plain aliases of the constructor fields.
 */
package cellstate

data class CellState(
    val networkInfo: NetworkInfo2,
    val currentCell: CellInfo2?,
    val neighboringCells: List<CellInfo2?>,
    val physicalChannelConfigs: List<PhysicalChannelConfig2>?,
    val preciseDataConnectionState: PreciseDataConnectionStateData?,
) {

    val cell: CellInfo2? get() = currentCell

    val neighbors: List<CellInfo2?> get() = neighboringCells

    val network: NetworkInfo2 get() = networkInfo
}
