package app.clf

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row of the imported CLF reference list; coordinates are microdegrees.
 */
@Entity(tableName = "clf", primaryKeys = ["mcc", "mnc", "lac", "cid"])
data class CellRecord(
    val mcc: String,
    val mnc: String,
    val lac: Int,
    val cid: Long,
    val latitude: Int,
    val longitude: Int,
    @ColumnInfo(defaultValue = "0") val accuracy: Int,
    val info: String?,
)
