/*
 * Room row for the log table: one change in a session, with its change type, optional slot,
 * timestamp and optional links to cell_log and gps_log rows. Deleting any row it references
 * deletes it too.
 */
package app.logdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * pelvaRaId and gpsLogId are nullable, so either link may be absent.
 */
@Entity(
    tableName = "log",
    foreignKeys = [
        ForeignKey(SessionRow::class, ["_id"], ["session_id"], onDelete = ForeignKey.CASCADE),
        ForeignKey(PelvaRaEntity::class, ["_id"], ["cell_log_id"], onDelete = ForeignKey.CASCADE),
        ForeignKey(GpsLogEntity::class, ["_id"], ["gps_log_id"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [
        Index("session_id", "change_type", "slot", "timestamp", name = "idx_log__session_id_change_type_slot_timestamp"),
        Index("cell_log_id", name = "idx_log__cell_log_id"),
    ],
)
/**
 * The composite index starts with session_id and then change_type, so lookups by session, or by
 * session and type, can use it.
 */
data class CellChange(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long,
    @ColumnInfo(name = "session_id") val sessionId: Long,
    @ColumnInfo(name = "cell_log_id") val pelvaRaId: Long?,
    @ColumnInfo(name = "gps_log_id") val gpsLogId: Long?,
    @ColumnInfo(name = "change_type") val changeType: ChangeType,
    val slot: Int?,
    val timestamp: Long
) {
    enum class ChangeType { CELL, DBM, GPS }
}
