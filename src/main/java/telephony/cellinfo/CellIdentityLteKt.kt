/*
 * Reads optional fields of a CellIdentityLte by checking Build.VERSION.SDK_INT before each getter
 * the platform added after the base class, and returns a fixed fallback on older devices, so
 * callers never branch on the API level themselves. describe builds one log-friendly string from
 * these helpers plus the getters every release has.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellIdentityLte

fun getAdditionalPlmns(lte: CellIdentityLte): Set<String> {
    // additionalPlmns exists from R; older releases get an empty set rather than null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        lte.additionalPlmns
    } else {
        emptySet()
    }
}

fun getBands(lte: CellIdentityLte): IntArray {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        lte.bands
    } else {
        IntArray(0)
    }
}

/**
 * Below P this yields Int.MAX_VALUE, the same sentinel the platform uses for an unavailable cell
 * field, so one check by the caller covers both cases.
 */
fun getBandwidth(lte: CellIdentityLte): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        lte.bandwidth
    } else {
        Int.MAX_VALUE
    }
}

fun getEarfcn(lte: CellIdentityLte): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        lte.earfcn
    } else {
        Int.MAX_VALUE
    }
}

fun getMccString(lte: CellIdentityLte): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        lte.mccString
    } else {
        null
    }
}

fun getMncString(lte: CellIdentityLte): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        lte.mncString
    } else {
        null
    }
}

/**
 * Null strings print as "null" and an empty band array prints as "[]" through contentToString; the
 * operator names are gated on P inline instead of through helpers.
 */
fun describe(lte: CellIdentityLte): String {
    return "CellIdentityLte(" +
            "mcc=${lte.mcc}, " +
            "mnc=${lte.mnc}, " +
            "ci=${lte.ci}, " +
            "pci=${lte.pci}, " +
            "tac=${lte.tac}, " +
            "earfcn=${getEarfcn(lte)}, " +
            "bandwidth=${getBandwidth(lte)}, " +
            "mccString=${getMccString(lte)}, " +
            "mncString=${getMncString(lte)}, " +
            "additionalPlmns=${getAdditionalPlmns(lte)}, " +
            "bands=${getBands(lte).contentToString()}, " +
            "operatorAlphaLong=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) lte.operatorAlphaLong else null}, " +
            "operatorAlphaShort=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) lte.operatorAlphaShort else null}" +
            ")"
}
