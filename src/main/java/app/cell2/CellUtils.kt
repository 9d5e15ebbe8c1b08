/*
 * Extension helpers over cell database views: they mask 16-bit area and cell codes for network
 * type 2, format location text through CellFormatter, rank location sources, and pick a map point.
 * Location sources are tried in a fixed order: clf data, then geolocation data, then CDMA
 * coordinates.
 */
package app.cell2

import android.text.TextUtils
import format.CellFormatter
import app.entity.CellEntity
import app.quadano.UnitsOfMeasurement
import geolocation.entity.CellExtendedEntity as CellWithLocationSummary
import geolocation.entity.CellJoinGeolocationJoinClfEntity as CellDetails
import geolocation.entity.CellMeasurementEntity as NetworkCell

fun CellWithLocationSummary.getLac() = when (networkType) {
    // Type 2 keeps only the low 16 bits, e.g. 0x12345 becomes 0x2345; other types pass through.
    2 -> lac and 0xffff
    else -> lac
}

fun CellEntity.getCid() = when (networkType) {
    // Same 16-bit mask as getLac, applied to the cell id.
    2 -> cid and 0xffff
    else -> cid
}

fun CellWithLocationSummary.getPlmn() =
    CellFormatter.formatAddress(clfDataEntity.clfInfo, geolocationDataEntity.geolocationInfo)

/**
 * Uses the same three location fields as formatCell and formatNetworkCell, with the caller's
 * units.
 */
fun CellWithLocationSummary.formatCellWithUnits(unitsOfMeasurement: UnitsOfMeasurement) =
    CellFormatter.formatLocation(
        clfDataEntity.clfInfo,
        geolocationDataEntity.geolocationAccuracy,
        geolocationDataEntity.geolocationInfo,
        unitsOfMeasurement,
    )

fun CellDetails.formatCell(unitsOfMeasurement: UnitsOfMeasurement) = CellFormatter.formatLocation(
    clfDataEntity.clfInfo,
    geolocationDataEntity.geolocationAccuracy,
    geolocationDataEntity.geolocationInfo,
    unitsOfMeasurement,
)

fun NetworkCell.formatNetworkCell(unitsOfMeasurement: UnitsOfMeasurement) =
    CellFormatter.formatLocation(
        clfDataEntity.clfInfo,
        geolocationDataEntity.geolocationAccuracy,
        geolocationDataEntity.geolocationInfo,
        unitsOfMeasurement,
    )


fun CellDetails.getNetworkLevel(): Int {
    // Non-empty clf text gives 1 before geolocation is checked; zero accuracy with empty
    // geolocation text gives 0; everything else, including empty clf with some geolocation data,
    // gives 2.
    return when {
        !TextUtils.isEmpty(clfDataEntity.clfInfo) -> 1
        geolocationDataEntity.geolocationAccuracy == 0 && TextUtils.isEmpty(geolocationDataEntity.geolocationInfo) -> 0
        else -> 2
    }
}


fun CellWithLocationSummary.toCellIdentity(): GeoPoint? {
    return when {
        // A source counts only when both its coordinates are non-zero; the CDMA point has no
        // accuracy, so 0 is passed.
        clfDataEntity.clfLatitude != 0 && clfDataEntity.clfLongitude != 0 -> GeoPoint(
            clfDataEntity.clfLatitude,
            clfDataEntity.clfLongitude,
            clfDataEntity.clfAccuracy,
        )

        geolocationDataEntity.geolocationLatitude != 0 && geolocationDataEntity.geolocationLongitude != 0 -> GeoPoint(
            geolocationDataEntity.geolocationLatitude,
            geolocationDataEntity.geolocationLongitude,
            geolocationDataEntity.geolocationAccuracy,
        )

        cdmaLatitude != 0 && cdmaLongitude != 0 -> GeoPoint(cdmaLatitude, cdmaLongitude, 0)

        else -> null
    }
}

/**
 * Same order as toCellIdentity, but reading CDMA coordinates from cellEntity.
 */
fun CellDetails.toCellIdentityOrNull(): GeoPoint? {
    return when {
        clfDataEntity.clfLatitude != 0 && clfDataEntity.clfLongitude != 0 -> GeoPoint(
            clfDataEntity.clfLatitude,
            clfDataEntity.clfLongitude,
            clfDataEntity.clfAccuracy,
        )

        geolocationDataEntity.geolocationLatitude != 0 && geolocationDataEntity.geolocationLongitude != 0 -> GeoPoint(
            geolocationDataEntity.geolocationLatitude,
            geolocationDataEntity.geolocationLongitude,
            geolocationDataEntity.geolocationAccuracy,
        )

        cellEntity.cdmaLatitude != 0 && cellEntity.cdmaLongitude != 0 -> GeoPoint(
            cellEntity.cdmaLatitude,
            cellEntity.cdmaLongitude,
            0,
        )

        else -> null
    }
}

fun CellDetails.getCellIdKind(): Int {
    // Numbers the source toCellIdentityOrNull would use: 1 clf, 2 geolocation, 3 CDMA, 0 none.
    return when {
        clfDataEntity.clfLatitude != 0 && clfDataEntity.clfLongitude != 0 -> 1
        geolocationDataEntity.geolocationLatitude != 0 && geolocationDataEntity.geolocationLongitude != 0 -> 2
        cellEntity.cdmaLatitude != 0 && cellEntity.cdmaLongitude != 0 -> 3
        else -> 0
    }
}

// For type 2, a cid wider than 16 bits carries a further id in its upper bits
fun CellEntity.getSectorFromCid(): Long {
    return when {
        // Example: cid 0x1A0005 exceeds 65535 and gives 26 (0x1A); 65535 or below, or any other
        // type, gives 0.
        networkType != 2 -> 0
        cid.toInt() <= 65535 -> 0
        else -> (cid.toInt() shr 16).toLong()
    }
}
