/*
 * Converts stored cell records and lookup API replies into the types used for cell lookup, and
 * formats geocoder addresses into one display string. Both toCellData overloads build a
 * CellInfoHolder and return it only when its isValid check passes, so callers must handle null.
 * Only the CellEntity overload fills radioType, through the private id mapping.
 */
package app.location

import android.location.Address
import app.entity.CellEntity
import app.pending.PendingCellEntity as CellLocation2
import cell.CellInfoHolder
import cell.GetCellResponse as CellResponse
import cell.RadioType as NetworkType
import app.location.Geolocation as CellLocation

object CellConverter {

    /**
     * Maps a stored network type id to [NetworkType], or null for an unknown id.
     */
    private fun Int.toNetworkType(): NetworkType? {
        // Ids 2 and 5 both map to UMTS, and any id outside 1 to 6 gives null, which leaves
        // radioType unset instead of failing.
        return when (this) {
            3 -> NetworkType.GSM
            2, 5 -> NetworkType.UMTS
            1 -> NetworkType.LTE
            6 -> NetworkType.NR
            4 -> NetworkType.CDMA
            else -> null
        }
    }

    /**
     * Joins the non-empty admin area and the address lines, read from the highest index down to 0,
     * skipping null, empty or country-name lines. Example: admin area Bavaria with lines Street 1,
     * Munich, Germany and country Germany gives Bavaria, Munich, Street 1. An empty join returns
     * null.
     */
    fun formatAddress(address: Address): String? {
        val adminArea = address.adminArea.takeUnless { it.isNullOrEmpty() }
        val countryName = address.countryName
        val addressLines =
            (address.maxAddressLineIndex downTo 0).mapNotNull { idx -> address.getAddressLine(idx) }
                .filter { it.isNotEmpty() && it != countryName }

        val formattedAddress = (listOfNotNull(adminArea) + addressLines).joinToString(", ")
        return formattedAddress.ifEmpty { null }
    }

    /**
     * Converts [cellDataEntity] into [CellInfoHolder]. If the result is not valid,
     * then null will be returned.
     */
    fun toCellData(cellDataEntity: CellLocation2): CellInfoHolder? {
        // Pending records carry no network type, so radioType stays null here.
        val cellData = CellInfoHolder(
            radioType = null,
            mcc = cellDataEntity.mcc,
            mnc = cellDataEntity.mnc,
            lac = cellDataEntity.lac,
            cid = cellDataEntity.cid,
        )
        return cellData.takeIf { it.isValid() }
    }

    fun toCellData(cellEntity: CellEntity): CellInfoHolder? {
        val cellData = CellInfoHolder(
            radioType = cellEntity.networkType.toNetworkType(),
            mcc = cellEntity.mcc.toInt(),
            mnc = cellEntity.mnc.toInt(),
            lac = cellEntity.lac,
            cid = cellEntity.cid,
        )
        return cellData.takeIf { it.isValid() }
    }

    /**
     * Converts [CellResponse] into [CellLocation].
     */
    fun toCellLocation(getCellResponse: CellResponse): CellLocation {
        return CellLocation(
            getCellResponse.latitude,
            getCellResponse.longitude,
            getCellResponse.accuracy,
        )
    }
}
