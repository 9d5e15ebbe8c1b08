package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A cell seen by the phone; mcc and mnc are kept as text so leading zeros survive.
 */
@Entity(tableName = "cell", indices = [Index("last_mentioned", name = "cell_sort_last_mentioned")])
data class CellEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long,
    val mcc: String,
    val mnc: String,
    val lac: Int,
    val cid: Long,
    val psc: Int,
    @ColumnInfo(name = "cdma_latitude") val cdmaLatitude: Int,
    @ColumnInfo(name = "cdma_longitude") val cdmaLongitude: Int,
    @ColumnInfo(name = "was_current") val wasCurrent: Boolean,
    @ColumnInfo(name = "last_mentioned") val lastMentioned: Long,
    @ColumnInfo(name = "network_type") val networkType: Int,
    val channel: Int,
    val flags: Long,
    val bands: List<Int>?,
)
