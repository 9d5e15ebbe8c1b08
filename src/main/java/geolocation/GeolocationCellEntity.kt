package geolocation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index makes inserting an existing mcc/mnc/lac/cid combination a conflict instead of
 * adding a duplicate row.
 */
@Entity(
    tableName = "geolocation_cell",
    indices = [Index("mcc", "mnc", "lac", "cid", name = "index_geolocation_cell__mcc_mnc_lac_cid", unique = true)],
)
data class GeolocationCellEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long = 0,

    val mcc: Int,
    val mnc: Int,
    val lac: Int,
    val cid: Long
)
