/*
 * Reads WCDMA cell identity fields that exist only on newer Android releases, returning a
 * placeholder on older ones. describeCellIdentity then prints them on one line, together with the
 * operator names, which it gates on Android 9 (P) inline.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellIdentityWcdma

/**
 * additionalPlmns exists from Android 11 (R). Earlier releases get an empty set rather than null,
 * so the description prints "[]".
 */
internal fun CellIdentityWcdma.getAdditionalPlmnsCompat(): Set<String> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) additionalPlmns else emptySet()
}

internal fun CellIdentityWcdma.getMccStringCompat(): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) mccString else null
}

internal fun CellIdentityWcdma.getMncStringCompat(): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) mncString else null
}

internal fun CellIdentityWcdma.getUarfcnCompat(): Int {
    // Below Android 7 (N) this returns Int.MAX_VALUE, the marker the platform also uses for an
    // unavailable integer reading.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) uarfcn else Int.MAX_VALUE
}

/**
 * Human-friendly description of [CellIdentityWcdma].
 */
internal fun CellIdentityWcdma.describeCellIdentity(): String {
    return "CellIdentityWcdma(mcc=$mcc, mnc=$mnc, lac=$lac, cid=$cid, psc=$psc, uarfcn=${getUarfcnCompat()}, " +
            "mccString=${getMccStringCompat()}, mncString=${getMncStringCompat()}, " +
            "additionalPlmns=${getAdditionalPlmnsCompat()}, " +
            "operatorAlphaLong=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) operatorAlphaLong else null}, " +
            "operatorAlphaShort=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) operatorAlphaShort else null})"
}
