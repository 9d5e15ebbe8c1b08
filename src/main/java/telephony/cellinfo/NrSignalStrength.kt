/*
 * Provides version-guarded wrappers for CellSignalStrengthNr getters that exist only on newer
 * Android releases, plus describe(), which builds a one-line dump of every NR signal field.
 * describe() calls these wrappers instead of the raw getters so it can run on any API level. On
 * older releases the wrappers fall back to an empty list, CellInfo.UNAVAILABLE, or null.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellSignalStrengthNr

fun CellSignalStrengthNr.csiCqiReport(): List<Int> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        csiCqiReport
    } else {
        emptyList()
    }
}

fun CellSignalStrengthNr.csiCqiTableIndex(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        csiCqiTableIndex
    } else {
        CellInfo.UNAVAILABLE
    }
}

/**
 * Below Android 14 (UPSIDE_DOWN_CAKE) this returns null rather than UNAVAILABLE, so describe
 * prints "null" for it.
 */
fun CellSignalStrengthNr.timingAdvanceMicros(): Int? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        timingAdvanceMicros
    } else {
        null
    }
}

fun CellSignalStrengthNr.describe(): String {
    return "CellSignalStrengthNr(" +
            "level=${level}, " +
            "asuLevel=${asuLevel}, " +
            "dbm=${dbm}, " +
            "csiRsrp=${csiRsrp}, " +
            "csiRsrq=${csiRsrq}, " +
            "csiSinr=${csiSinr}, " +
            "csiCqiTableIndex=${csiCqiTableIndex()}, " +
            "csiCqiReport=${csiCqiReport()}, " +
            "ssRsrp=${ssRsrp}, " +
            "ssRsrq=${ssRsrq}, " +
            "ssSinr=${ssSinr}, " +
            "timingAdvanceMicros=${timingAdvanceMicros()}" +
            ")"
}
