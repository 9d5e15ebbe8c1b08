/*
 * Maps stored cell entities to ClfItem, and ClfItem to CellRecord. toClfItem picks a position from
 * three sources and turns integer micro-degrees into degrees. toClfRecord reverses that scaling
 * and returns null when a record cannot be built.
 */
package app.cell.model

import app.clf.CellRecord
import geolocation.entity.CellExtendedEntity

/**
 * Converter for [ClfItem] <-> [CellExtendedEntity].
 */
object ClfItemConverter {

    /**
     * Maps numeric radio types to the letters listed in ClfItem.networkTypes; any other value
     * gives null.
     */
    private fun toNetworkTypeCode(radioType: Int): String? =
        when (radioType) {
            4 -> "C"
            3 -> "G"
            2 -> "W"
            5 -> "T"
            1 -> "L"
            6 -> "N"
            else -> null
        }

    fun toClfItem(entity: CellExtendedEntity): ClfItem {
        var pscInt: Int?
        val mncStr: String
        // For network type "C" the MNC field carries the PSC value
        if (4 == entity.networkType) {
            // A non-numeric mnc gives a null psc, and mnc becomes the fixed "00".
            pscInt = entity.mnc.toIntOrNull()
            mncStr = "00"
        } else {
            mncStr = entity.mnc
            // A value of -1 means no value, both here and for channel below.
            pscInt = entity.psc.takeIf { it != -1 }
        }

        // The CLF position wins over the geolocation one, then the cell's own (CDMA) point.
        val cellIdentity = with(entity) {
            when {
                // A coordinate of 0 counts as missing, so a source is chosen only when both its
                // coordinates are non-zero.
                clfDataEntity.clfLatitude != 0 && clfDataEntity.clfLongitude != 0 ->
                    Triple(clfDataEntity.clfLatitude, clfDataEntity.clfLongitude, clfDataEntity.clfAccuracy)
                geolocationDataEntity.geolocationLatitude != 0 && geolocationDataEntity.geolocationLongitude != 0 ->
                    Triple(geolocationDataEntity.geolocationLatitude, geolocationDataEntity.geolocationLongitude, geolocationDataEntity.geolocationAccuracy)
                cdmaLatitude != 0 && cdmaLongitude != 0 -> Triple(cdmaLatitude, cdmaLongitude, 0)
                else -> null
            }
        }

        // For example, a stored latitude of 52520000 becomes 52.52 degrees.
        return ClfItem(
            mcc = entity.mcc,
            mnc = mncStr,
            lac = entity.lac,
            cid = entity.cid,
            latitude = cellIdentity?.first?.let { it / 1E6 },
            longitude = cellIdentity?.second?.let { it / 1E6 },
            accuracy = cellIdentity?.third,
            info = entity.clfDataEntity.clfInfo ?: entity.geolocationDataEntity.geolocationInfo,
            networkType = toNetworkTypeCode(entity.networkType),
            psc = pscInt,
            channel = entity.channel.takeIf { it != -1 },
        )
    }

    /**
     * Only type "C" needs psc. Without it no record is made, so callers must handle null.
     */
    fun toClfRecord(item: ClfItem): CellRecord? {
        val mnc: String
        if ("C" == item.networkType) {
            if (item.psc == null) {
                return null
            } else {
                // The psc is zero-padded into mnc, so 42 becomes "00042". This undoes the swap
                // made in toClfItem.
                mnc = String.format("%05d", item.psc)
            }
        } else {
            mnc = item.mnc
        }

        // Scaling back uses toInt, which truncates. A missing position or accuracy is written as
        // 0, which hasLocation reads as no position.
        return CellRecord(
            item.mcc,
            mnc,
            item.lac,
            item.cid,
            item.latitude?.let { latitude -> (latitude * 1E6).toInt() } ?: 0,
            item.longitude?.let { longitude -> (longitude * 1E6).toInt() } ?: 0,
            item.accuracy ?: 0,
            item.info,
        )
    }
}
