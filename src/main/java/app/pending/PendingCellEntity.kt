package app.pending

/**
 * The key of a cell waiting for a geolocation lookup.
 */
data class PendingCellEntity(
    val mcc: Int,
    val mnc: Int,
    val lac: Int,
    val cid: Long,
)
