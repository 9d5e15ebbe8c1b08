/*
 * Formats a CellIdentityTdscdma for logging. lac, cid, cpid, the PLMN strings and the operator
 * names are read directly, and only uarfcn (from Q) and additionalPlmns (from R) are gated on the
 * release.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellIdentityTdscdma

fun getAdditionalPlmns(tdscdma: CellIdentityTdscdma): Set<String> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        tdscdma.additionalPlmns
    } else {
        emptySet()
    }
}

/**
 * Before Q the channel number reads as Int.MAX_VALUE, so a logged 2147483647 can mean either an
 * older release or a value the platform reports as unavailable.
 */
fun getUarfcn(tdscdma: CellIdentityTdscdma): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        tdscdma.uarfcn
    } else {
        Int.MAX_VALUE
    }
}

fun describe(tdscdma: CellIdentityTdscdma): String {
    return "CellIdentityTdscdma(" +
            "lac=${tdscdma.lac}, " +
            "cid=${tdscdma.cid}, " +
            "cpid=${tdscdma.cpid}, " +
            "mccString=${tdscdma.mccString}, " +
            "mncString=${tdscdma.mncString}, " +
            "uarfcn=${getUarfcn(tdscdma)}, " +
            "additionalPlmns=${getAdditionalPlmns(tdscdma)}, " +
            "operatorAlphaLong=${tdscdma.operatorAlphaLong}, " +
            "operatorAlphaShort=${tdscdma.operatorAlphaShort}" +
            ")"
}
