package app.logdb

/**
 * Coordinates are Int values; accuracy may be null.
 */
data class GpsLogEntity(
    val id: Long,
    val latitude: Int,
    val longitude: Int,
    val accuracy: Int?
)
