/*
 * Room table holding at most one location per cell, because its primary key is the cell's _id;
 * deleting the cell row also deletes this row through the cascading foreign key.
 */
package geolocation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "geolocation_location",
    foreignKeys = [ForeignKey(GeolocationCellEntity::class, ["_id"], ["geolocation_cell_id"], onDelete = ForeignKey.CASCADE)],
)
data class GeolocationLocationEntity(
    @PrimaryKey @ColumnInfo(name = "geolocation_cell_id") val geolocationCellId: Long,
    val latitude: Int,
    val longitude: Int,
    val accuracy: Int,
    val info: String?
)
