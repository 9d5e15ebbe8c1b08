/*
 * Room table holding at most one status row per cell, keyed by the cell's _id and removed along
 * with that cell by the cascading foreign key.
 */
package geolocation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Separate indexes on status and timestamp let queries filter or sort by either column without
 * scanning the whole table.
 */
@Entity(
    tableName = "geolocation_status",
    foreignKeys = [ForeignKey(GeolocationCellEntity::class, ["_id"], ["geolocation_cell_id"], onDelete = ForeignKey.CASCADE)],
    indices = [
        Index("status", name = "index_geolocation_status__status"),
        Index("timestamp", name = "index_geolocation_status__timestamp"),
    ],
)
data class GeolocationStatusEntity(
    @PrimaryKey @ColumnInfo(name = "geolocation_cell_id") val geolocationCellId: Long,
    val status: Int,
    val timestamp: Long,
) {
    companion object
}
