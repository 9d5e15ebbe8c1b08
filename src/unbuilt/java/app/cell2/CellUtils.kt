package app.cell2

import android.text.TextUtils
import format.CellFormatter
import model.CellDetails
import model.CellWithLocationSummary
import model.NetworkCell
import settings.UnitsOfMeasurement
import storage.CellEntity

/**
 * For type 2 only the low 16 bits are kept, e.g. 0x1_0005 gives 5.
 */
fun CellWithLocationSummary.getLac() = when (type) {
    2 -> lac and 0xffff
    else -> lac
}

/**
 * For type 2 only the low 16 bits form the cid; the upper bits are read by getSectorFromCid.
 */
fun CellEntity.getCid() = when (type) {
    2 -> cid and 0xffff
    else -> cid
}

fun CellWithLocationSummary.getPlmn() =
    CellFormatter.formatAddress(primaryLocation.address, secondaryLocation.address)

fun CellWithLocationSummary.formatCellWithUnits(unitsOfMeasurement: UnitsOfMeasurement) =
    CellFormatter.formatLocation(
        primaryLocation.address,
        secondaryLocation.accuracy,
        secondaryLocation.address,
        unitsOfMeasurement,
    )

fun CellDetails.formatCell(unitsOfMeasurement: UnitsOfMeasurement) = CellFormatter.formatLocation(
    primaryLocation.address,
    secondaryLocation.accuracy,
    secondaryLocation.address,
    unitsOfMeasurement,
)

fun NetworkCell.formatNetworkCell(unitsOfMeasurement: UnitsOfMeasurement) =
    CellFormatter.formatLocation(
        primaryLocation.address,
        secondaryLocation.accuracy,
        secondaryLocation.address,
        unitsOfMeasurement,
    )


/**
 * A primary address gives 1; no secondary accuracy and no secondary address give 0; anything else
 * gives 2.
 */
fun CellDetails.getNetworkLevel(): Int {
    return when {
        !TextUtils.isEmpty(primaryLocation.address) -> 1
        secondaryLocation.accuracy == 0 && TextUtils.isEmpty(secondaryLocation.address) -> 0
        else -> 2
    }
}


/**
 * A zero latitude or longitude counts as no location, so a point on the equator or prime meridian
 * is skipped. Primary wins over secondary, then the cell's own point with accuracy 0.
 */
fun CellWithLocationSummary.toCellIdentity(): GeoPoint? {
    return when {
        primaryLocation.latitude != 0 && primaryLocation.longitude != 0 -> GeoPoint(
            primaryLocation.latitude,
            primaryLocation.longitude,
            primaryLocation.accuracy,
        )

        secondaryLocation.latitude != 0 && secondaryLocation.longitude != 0 -> GeoPoint(
            secondaryLocation.latitude,
            secondaryLocation.longitude,
            secondaryLocation.accuracy,
        )

        latitude != 0 && longitude != 0 -> GeoPoint(latitude, longitude, 0)

        else -> null
    }
}

fun CellDetails.toCellIdentityOrNull(): GeoPoint? {
    return when {
        primaryLocation.latitude != 0 && primaryLocation.longitude != 0 -> GeoPoint(
            primaryLocation.latitude,
            primaryLocation.longitude,
            primaryLocation.accuracy,
        )

        secondaryLocation.latitude != 0 && secondaryLocation.longitude != 0 -> GeoPoint(
            secondaryLocation.latitude,
            secondaryLocation.longitude,
            secondaryLocation.accuracy,
        )

        cell.latitude != 0 && cell.longitude != 0 -> GeoPoint(
            cell.latitude,
            cell.longitude,
            0,
        )

        else -> null
    }
}

/**
 * Numbers the source toCellIdentityOrNull would pick: 1 primary, 2 secondary, 3 cell, 0 none, with
 * the same zero rule.
 */
fun CellDetails.getCellIdKind(): Int {
    return when {
        primaryLocation.latitude != 0 && primaryLocation.longitude != 0 -> 1
        secondaryLocation.latitude != 0 && secondaryLocation.longitude != 0 -> 2
        cell.latitude != 0 && cell.longitude != 0 -> 3
        else -> 0
    }
}

// For type 2, a cid wider than 16 bits carries a further id in its upper bits
fun CellEntity.getSectorFromCid(): Long {
    return when {
        type != 2 -> 0
        // For example 0x30005 (196613) gives 3; 65535 and below give 0.
        cid.toInt() <= 65535 -> 0
        else -> (cid.toInt() shr 16).toLong()
    }
}
