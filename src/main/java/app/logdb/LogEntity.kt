package app.logdb

/**
 * pelvaRaId and gpsLogId are nullable, so either link may be absent.
 */
data class LogEntity(
    val id: Long,
    val sessionId: Long,
    val pelvaRaId: Long?,
    val gpsLogId: Long?,
    val changeType: ChangeType,
    val slot: Int?,
    val timestamp: Long
) {
    enum class ChangeType { CELL, DBM, GPS }
}
