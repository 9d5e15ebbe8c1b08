package com.dalvavel.netmonitor.db.log

import app.ads.ChannelUtils
import app.entity.CellEntity
import app.quadano.UnitsOfMeasurement
import geolocation.entity.CellMeasurementEntity

/**
 * The cell fields of a log CLF line; network type 2 packs the RNC above the 16-bit cid, as the
 * DAO queries read it.
 */
object ClfUtils {
    fun cid(cell: CellEntity): Long = if (cell.networkType == 2) cell.cid and 0xffff else cell.cid

    fun cidOrNull(cell: CellEntity): Long? = if (cell.networkType == 2) cell.cid shr 16 else null

    /**
     * The CLF info wins; a geolocation info carries its accuracy in the chosen unit.
     */
    fun radioInfo(entry: CellMeasurementEntity, unitsOfMeasurement: UnitsOfMeasurement): String? =
        entry.clfDataEntity.clfInfo ?: entry.geolocationDataEntity.geolocationInfo?.let { info ->
            val accuracy = entry.geolocationDataEntity.geolocationAccuracy
            if (accuracy > 0) {
                "$info ±${ChannelUtils.distanceFromMeters(unitsOfMeasurement, accuracy.toFloat())} ${unitsOfMeasurement.abbreviation}"
            } else {
                info
            }
        }
}
