/*
 * Formats a CellIdentityNr for logging. Most getters are read directly; only additionalPlmns and
 * bands go through helpers, which fall back to an empty set or an empty array below R.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellIdentityNr

/**
 * Shares its name with the LTE and TD-SCDMA overloads; Kotlin picks the one that matches the
 * argument's static type.
 */
fun getAdditionalPlmns(nr: CellIdentityNr): Set<String> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        nr.additionalPlmns
    } else {
        emptySet()
    }
}

fun getBands(nr: CellIdentityNr): IntArray {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        nr.bands
    } else {
        IntArray(0)
    }
}

fun describe(nr: CellIdentityNr): String {
    return "CellIdentityNr(" +
            "tac=${nr.tac}, " +
            "nci=${nr.nci}, " +
            "pci=${nr.pci}, " +
            "nrarfcn=${nr.nrarfcn}, " +
            "mccString=${nr.mccString}," +
            "mncString=${nr.mncString}, " +
            "additionalPlmns=${getAdditionalPlmns(nr)}, " +
            "bands=${getBands(nr).contentToString()}, " +
            "operatorAlphaLong=${nr.operatorAlphaLong}, " +
            "operatorAlphaShort=${nr.operatorAlphaShort}" +
            ")"
}
