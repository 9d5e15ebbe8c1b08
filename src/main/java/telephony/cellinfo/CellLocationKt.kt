/*
 * Describes a legacy CellLocation as text and supports only its GSM and CDMA subclasses.
 */
package telephony.cellinfo

import android.telephony.CellLocation
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation

internal fun CellLocation.describeCellLocation(): String {
    // Any other CellLocation subtype throws an IllegalStateException that carries no message.
    return when (this) {
        is GsmCellLocation -> {
            "GsmCellLocation(lac=$lac, cid=$cid, psc=$psc)"
        }
        is CdmaCellLocation -> {
            "CdmaCellLocation(baseStationId=$baseStationId, baseStationLatitude=$baseStationLatitude, " +
                    "baseStationLongitude=$baseStationLongitude, systemId=$systemId, networkId=$networkId)"
        }
        else -> throw IllegalStateException()
    }
}
