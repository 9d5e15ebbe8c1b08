/*
 * Holds one log point for KML export: change type, time, optional signal and GPS position.
 */
package geolocation.entity

import app.logdb.CellChange

data class LogKmlExportEntity(
    val changeType: CellChange.ChangeType,
    val timestamp: Long,
    val dbm: Int?,
    val gpsLatitude: Int,
    val gpsLongitude: Int,
    val gpsAccuracy: Int?
)
