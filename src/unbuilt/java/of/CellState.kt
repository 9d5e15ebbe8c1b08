package of

// -- Cell State
data class CellState(
    val networkInfo: NetworkInfo2,
    val currentCell: CellInfo?,
    val neighboringCells: List<CellInfo>,
    val physicalChannelConfigs: List<Any>?,
    val preciseDataConnectionState: PreciseDataConnectionState2?
)
