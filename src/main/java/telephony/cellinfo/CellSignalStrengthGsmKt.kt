/*
 * Reads GSM signal fields across Android versions and formats them. Each getter prefers the public
 * property where the running release has it. Otherwise it falls back to reflection through
 * CellSignalStrengthGsmFields or to Int.MAX_VALUE, so describeCellSignalStrengthGsm can print
 * every field on each release.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellSignalStrengthGsm
import com.dalvavel.netmonitor.cell.reflect.Reflection
import logging.Logger

/**
 * Invokes [CellSignalStrengthGsm.getBitErrorRate] reflectively.
 */
internal fun CellSignalStrengthGsm.getBitErrorRateCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        bitErrorRate
    } else {
        // Below Android 10 (Q), Reflection.getFieldValue is given Int.MAX_VALUE, the same marker
        // this file returns for a missing reading.
        Reflection.getFieldValue(this, CellSignalStrengthGsmFields.getBitErrorRate(), Int.MAX_VALUE) as Int
    }
}

/**
 * Gets [CellSignalStrengthGsm.getRssi]; on Android 10 (29) it is parsed from [CellSignalStrengthGsm.toString].
 */
internal fun CellSignalStrengthGsm.getRssiCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        rssi
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Android 10 has no public RSSI getter. The value is taken from the first capture group of
        // mRssiPattern matched against toString(). A null pattern, no match or a null group all
        // yield Int.MAX_VALUE.
        try {
            val matcher = CellSignalStrengthGsmFields.mRssiPattern()?.matcher(this.toString())
            if (matcher != null && matcher.find()) {
                matcher.group(1)?.let { Integer.parseInt(it) } ?: Int.MAX_VALUE
            } else {
                Int.MAX_VALUE
            }
        } catch (e: Exception) {
            // A captured group that is not a number makes parseInt throw. The error is logged and
            // the missing marker is returned, so the exception does not stop the description.
            Logger.error(e)
            Int.MAX_VALUE
        }
    } else {
        Int.MAX_VALUE
    }
}

/**
 * Invokes [CellSignalStrengthGsm.getSignalStrength] reflectively.
 */
internal fun CellSignalStrengthGsm.getSignalStrengthCompat(): Int {
    // There is no API branch here: the value is read by reflection on every release.
    return Reflection.getFieldValue(this, CellSignalStrengthGsmFields.getSignalStrength(), Int.MAX_VALUE) as Int
}

/**
 * Invokes [CellSignalStrengthGsm.getTimingAdvance] reflectively.
 */
internal fun CellSignalStrengthGsm.getTimingAdvanceCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        timingAdvance
    } else {
        Reflection.getFieldValue(this, CellSignalStrengthGsmFields.getTimingAdvance(), Int.MAX_VALUE) as Int
    }
}

/**
 * Human-friendly description of [CellSignalStrengthGsm].
 */
internal fun CellSignalStrengthGsm.describeCellSignalStrengthGsm(): String {
    return "CellSignalStrengthGsm(level=$level, asuLevel=$asuLevel, dbm=$dbm, signalStrength=${getSignalStrengthCompat()}, " +
            "bitErrorRate=${getBitErrorRateCompat()}, timingAdvance=${getTimingAdvanceCompat()}, rssi=${getRssiCompat()})"
}
