/*
 * Represents one logged measurement row: the cell, its geolocation and CLF data, plus values read
 * from log table columns by the names given.
 */
package geolocation.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import app.entity.CellEntity

/**
 * Room sets the nullable embedded cell to null when all of its columns in the result row are null.
 */
class CellMeasurementEntity(
    @Embedded val cellEntity: CellEntity?,
    @Embedded val geolocationDataEntity: GeolocationDataEntity,
    @Embedded val clfDataEntity: ClfDataEntity,
    @ColumnInfo(name = "log_id") val startTime: Long,
    @ColumnInfo(name = "log_timestamp") val endTime: Long,
    @ColumnInfo(name = "cell_log_dbm") val signalStrength: Int?,
    @ColumnInfo(name = "gps_log_latitude") val signalQuality: Int?,
    @ColumnInfo(name = "gps_log_longitude") val signalLevel: Int?
)
