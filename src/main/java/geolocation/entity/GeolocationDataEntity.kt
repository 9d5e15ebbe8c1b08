/*
 * Groups a geolocation result, with integer latitude, longitude and accuracy plus optional info,
 * under geolocation_ column names so it can sit beside CLF data without clashes.
 */
package geolocation.entity

import androidx.room.ColumnInfo

data class GeolocationDataEntity(
    @ColumnInfo(name = "geolocation_latitude") val geolocationLatitude: Int,
    @ColumnInfo(name = "geolocation_longitude") val geolocationLongitude: Int,
    @ColumnInfo(name = "geolocation_accuracy") val geolocationAccuracy: Int,
    @ColumnInfo(name = "geolocation_info") val geolocationInfo: String?
)
