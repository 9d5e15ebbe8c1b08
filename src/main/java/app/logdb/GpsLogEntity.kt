package app.logdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Coordinates are Int values; accuracy may be null.
 */
@Entity(tableName = "gps_log")
data class GpsLogEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long,
    val latitude: Int,
    val longitude: Int,
    val accuracy: Int?
)
