package geolocation

/**
 * Equality and copy include id, so otherwise identical cells with different ids are unequal.
 */
data class GeolocationCellEntity(
    val id: Long = 0,

    val mcc: Int,
    val mnc: Int,
    val lac: Int,
    val cid: Long
)
