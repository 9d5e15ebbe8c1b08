package geolocation.entity

import app.cells.CellEntity

/**
 * Not a data class, so equality is by identity; cell and signal values are nullable.
 */
class CellMeasurementEntity(
    val cellEntity: CellEntity?,
    val geolocationDataEntity: GeolocationDataEntity,
    val clfDataEntity: ClfDataEntity,
    val startTime: Long,
    val endTime: Long,
    val signalStrength: Int?,
    val signalQuality: Int?,
    val signalLevel: Int?
)
