/*
 * Sends a CellSignalStrength to the describer for its concrete technology, using the same branch
 * order as describeCellInfo.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellSignalStrength
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma

/**
 * Human-friendly description of [CellSignalStrength].
 */
internal fun CellSignalStrength.describeCellSignalStrength(): String {
    // Any subtype that matches no branch throws IllegalStateException. Below Android 10 (Q) this
    // includes NR and TD-SCDMA objects, because their branches require that release.
    return when {
        this is CellSignalStrengthCdma -> describeCellSignalStrengthCdma()
        this is CellSignalStrengthGsm -> describeCellSignalStrengthGsm()
        this is CellSignalStrengthLte -> describeCellSignalStrengthLte()
        // The API check is evaluated first, so the NR class is referenced only on releases that
        // define it.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is CellSignalStrengthNr -> describe()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is CellSignalStrengthTdscdma -> describe()
        this is CellSignalStrengthWcdma -> describe()
        else -> throw IllegalStateException()
    }
}
