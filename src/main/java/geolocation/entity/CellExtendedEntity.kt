/*
 * Carries one cell's identity and radio fields with its geolocation and CLF results as a flat Room
 * query result.
 */
package geolocation.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * The embedded groups contribute their own geolocation_ and clf_ columns, which keeps them
 * distinct from the cell columns declared here.
 */
data class CellExtendedEntity(
    val _id: Long,
    val mcc: String,
    val mnc: String,
    val lac: Int,
    val cid: Long,
    val psc: Int,
    @ColumnInfo(name = "cdma_latitude") val cdmaLatitude: Int,
    @ColumnInfo(name = "cdma_longitude") val cdmaLongitude: Int,
    @ColumnInfo(name = "network_type") val networkType: Int,
    val channel: Int,
    @Embedded val geolocationDataEntity: GeolocationDataEntity,
    @Embedded val clfDataEntity: ClfDataEntity
)
