/*
 * Wraps CellIdentityGsm getters added in later Android releases behind SDK checks, then uses them
 * to build a one-line description. On older releases each wrapper returns a placeholder:
 * Integer.MAX_VALUE for ints, null for strings and an empty set for PLMNs.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellIdentityGsm

/**
 * Below N this reports Integer.MAX_VALUE, the value the platform also uses for an unavailable
 * field.
 */
fun CellIdentityGsm.getArfcnCompat(): Int {
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) arfcn else Integer.MAX_VALUE
}

fun CellIdentityGsm.getBsicCompat(): Int {
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) bsic else Integer.MAX_VALUE
}

fun CellIdentityGsm.getMccStringCompat(): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) mccString else null
}

fun CellIdentityGsm.getMncStringCompat(): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) mncString else null
}

/**
 * Returns an empty set before R, so the description prints [] there rather than null.
 */
fun CellIdentityGsm.getAdditionalPlmnsCompat(): Set<String> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) additionalPlmns else emptySet()
}

/**
 * mcc, mnc, lac, cid and psc are read without a version check; only the later getters go through
 * the wrappers.
 */
fun CellIdentityGsm.formatGsmIdentity(): String {
    return "CellIdentityGsm(" +
        "mcc=$mcc, " +
        "mnc=$mnc, " +
        "lac=$lac, " +
        "cid=$cid, " +
        "psc=$psc, " +
        "arfcn=${getArfcnCompat()}, " +
        "bsic=${getBsicCompat()}, " +
        "mccString=${getMccStringCompat()}, " +
        "mncString=${getMncStringCompat()}, " +
        "additionalPlmns=${getAdditionalPlmnsCompat()}, " +
        "operatorAlphaLong=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) operatorAlphaLong else null}, " +
        "operatorAlphaShort=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) operatorAlphaShort else null}" +
        ")"
}
