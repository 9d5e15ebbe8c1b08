/*
 * Groups the CLF latitude, longitude and accuracy with optional info text under clf_ column names
 * for embedding in query results.
 */
package geolocation.entity

import androidx.room.ColumnInfo

data class ClfDataEntity(
    @ColumnInfo(name = "clf_latitude") val clfLatitude: Int,
    @ColumnInfo(name = "clf_longitude") val clfLongitude: Int,
    @ColumnInfo(name = "clf_accuracy") val clfAccuracy: Int,
    @ColumnInfo(name = "clf_info") val clfInfo: String?
)
