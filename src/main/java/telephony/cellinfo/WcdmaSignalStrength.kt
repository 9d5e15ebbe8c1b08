/*
 * Reads WCDMA signal values that the public API lacks or added late. Signal strength and bit error
 * rate come through Reflection using methods from CellSignalStrengthWcdmaFields. RSSI, RSCP and
 * Ec/No are matched by regex against toString(). Each helper uses CellInfo.UNAVAILABLE as its
 * fallback, and describe() joins them with the public getters into one line.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellSignalStrengthWcdma
import com.dalvavel.netmonitor.cell.reflect.Reflection
import logging.Logger

fun CellSignalStrengthWcdma.signalStrength(): Int {
    // The value from Reflection is cast to Int, so a non-Int result throws ClassCastException here
    // rather than falling back.
    return Reflection.getFieldValue(
        target = this,
        method = CellSignalStrengthWcdmaFields.signalStrengthMethod(),
        default = CellInfo.UNAVAILABLE,
    ) as Int
}

fun CellSignalStrengthWcdma.bitErrorRate(): Int {
    return Reflection.getFieldValue(
        target = this,
        method = CellSignalStrengthWcdmaFields.bitErrorRateMethod(),
        default = CellInfo.UNAVAILABLE,
    ) as Int
}

// The RSSI is not exposed by the API, so it is parsed from toString().
fun CellSignalStrengthWcdma.rssi(): Int {
    // When no RSSI pattern is available, parsing is skipped and UNAVAILABLE is returned.
    val pattern = CellSignalStrengthWcdmaFields.rssiPattern()
    if (pattern != null) {
        try {
            val matcher = pattern.matcher(toString())
            if (matcher.find()) {
                return matcher.group(1)?.toInt() ?: CellInfo.UNAVAILABLE
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
    return CellInfo.UNAVAILABLE
}

// The RSCP is not exposed by the API, so it is parsed from toString().
fun CellSignalStrengthWcdma.rscp(): Int {
    // RSCP parsing is attempted only on Android 10 (Q) and above; older releases get UNAVAILABLE
    // directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        try {
            val pattern = CellSignalStrengthWcdmaFields.rscpPattern()
            if (pattern != null) {
                val matcher = pattern.matcher(toString())
                if (matcher != null && matcher.find()) {
                    // Capture group 1 is parsed as an Int, and a failed parse is caught and
                    // logged.
                    return matcher.group(1)?.toInt() ?: CellInfo.UNAVAILABLE
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
    return CellInfo.UNAVAILABLE
}

fun CellSignalStrengthWcdma.ecNo(): Int {
    // From Android 11 (R) the public getter is used directly, so no regex runs.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return ecNo
    }
    // Before the getter existed, the value is parsed from toString().
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Only Android 10 reaches this path, because R and later returned above and releases below
        // Q fall through.
        try {
            val pattern = CellSignalStrengthWcdmaFields.ecNoPattern()
            if (pattern != null) {
                val matcher = pattern.matcher(toString())
                if (matcher != null && matcher.find()) {
                    return matcher.group(1)?.toInt() ?: CellInfo.UNAVAILABLE
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
    return CellInfo.UNAVAILABLE
}

/**
 * Every helper is called anew on each describe(), so each call repeats the reflection and the
 * regex matching.
 */
fun CellSignalStrengthWcdma.describe(): String {
    return "CellSignalStrengthWcdma(" +
            "level=${level}, " +
            "asuLevel=${asuLevel}, " +
            "dbm=${dbm}, " +
            "signalStrength=${signalStrength()}, " +
            "bitErrorRate=${bitErrorRate()}, " +
            "rssi=${rssi()}, " +
            "rscp=${rscp()}, " +
            "ecNo=${ecNo()}" +
            ")"
}
