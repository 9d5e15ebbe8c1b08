/*
 * Recovers the TD-SCDMA RSSI by running the regex held in TdscdmaRssiPattern over the object's
 * toString() text, and includes it in the describe() dump.
 */
package telephony.cellinfo

import android.telephony.CellInfo
import android.telephony.CellSignalStrengthTdscdma
import logging.Logger

// The RSSI is not exposed by the API, so it is parsed from toString().
fun CellSignalStrengthTdscdma.parseRssi(): Int {
    val pattern = TdscdmaRssiPattern.pattern
    // A null pattern, no match, or a parse error all end in CellInfo.UNAVAILABLE.
    if (pattern != null) {
        try {
            val matcher = pattern.matcher(toString())
            if (matcher.find()) {
                // Capture group 1 of the first match is parsed as an Int; a non-numeric capture
                // throws NumberFormatException, which is logged below.
                return matcher.group(1)?.toInt() ?: CellInfo.UNAVAILABLE
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
    return CellInfo.UNAVAILABLE
}

fun CellSignalStrengthTdscdma.describe(): String {
    return "CellSignalStrengthTdscdma(" +
            "level=${level}, " +
            "asuLevel=${asuLevel}, " +
            "dbm=${dbm}, " +
            "rscp=${rscp}, " +
            "rssi=${parseRssi()}" +
            ")"
}
