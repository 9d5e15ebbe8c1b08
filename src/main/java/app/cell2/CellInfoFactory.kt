/*
 * Turns a raw cell measurement into a typed identity object: the cell's runtime class picks one of
 * six identity types, each built from the same network code pair, the cell itself and the
 * registration flag. The object holds no state, so calls are independent.
 */
package app.cell2

import app.cell3.CdmaIdentity
import app.cell3.CellIdentity
import app.cell3.GsmIdentity
import app.cell3.LteIdentity
import app.cell3.NrIdentity
import app.cell3.TdscdmaIdentity
import app.cell3.WcdmaIdentity
import cellstate.CdmaCellInfo
import cellstate.CellInfo2
import cellstate.CellInfoLte
import cellstate.CellInfoNr
import cellstate.CellInfoTdscdma
import cellstate.CellInfoWcdma
import cellstate.GsmCellInfo
import cellstate.NetworkInfo2

object CellInfoFactory {

    fun toCellInfo(networkInfo: NetworkInfo2, cell: CellInfo2, registered: Boolean): CellIdentity {
        // Any cell subtype outside the six checked here throws IllegalStateException with no
        // message.
        return when (cell) {
            is CdmaCellInfo -> CdmaIdentity(networkInfo.mcc, networkInfo.mnc, cell, registered)
            is GsmCellInfo -> GsmIdentity(networkInfo.mcc, networkInfo.mnc, cell, registered)
            is CellInfoWcdma -> WcdmaIdentity(networkInfo.mcc, networkInfo.mnc, cell, registered)
            is CellInfoLte -> LteIdentity(networkInfo.mcc, networkInfo.mnc, cell, registered)
            is CellInfoTdscdma -> TdscdmaIdentity(networkInfo.mcc, networkInfo.mnc, cell, registered)
            is CellInfoNr -> NrIdentity(networkInfo.mcc, networkInfo.mnc, cell, registered)
            else -> throw IllegalStateException()
        }
    }
}
