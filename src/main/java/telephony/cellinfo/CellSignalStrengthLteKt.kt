/*
 * Reads LTE signal fields across Android versions and prints them on one line. Fields with a
 * public getter from Android 8 (O) fall back to reflection through CellSignalStrengthLteFields on
 * older releases. Fields added later report Int.MAX_VALUE before their release, and signalStrength
 * is reached only by reflection. describeCellSignalStrengthLte calls each getter once per
 * description.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellSignalStrengthLte
import com.dalvavel.netmonitor.cell.reflect.Reflection

/**
 * Invokes [CellSignalStrengthLte.getCqi] reflectively.
 */
internal fun CellSignalStrengthLte.getCqiCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        cqi
    } else {
        // Reflection.getFieldValue receives Int.MAX_VALUE, the same marker this file returns for
        // unavailable readings. The other O-gated getters below follow this pattern.
        Reflection.getFieldValue(this, CellSignalStrengthLteFields.getCqi(), Int.MAX_VALUE) as Int
    }
}

/**
 * Gets [CellSignalStrengthLte.getCqiTableIndex] where the API level provides it.
 */
internal fun CellSignalStrengthLte.getCqiTableIndexCompat(): Int {
    // cqiTableIndex exists from Android 12 (S). Unlike the O-gated getters, earlier releases get
    // Int.MAX_VALUE with no reflective attempt.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return cqiTableIndex
    }
    return Int.MAX_VALUE
}

/**
 * Invokes [CellSignalStrengthLte.getRsrp] reflectively.
 */
internal fun CellSignalStrengthLte.getRsrpCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        rsrp
    } else {
        Reflection.getFieldValue(this, CellSignalStrengthLteFields.getRsrp(), Int.MAX_VALUE) as Int
    }
}

/**
 * Invokes [CellSignalStrengthLte.getRsrq] reflectively.
 */
internal fun CellSignalStrengthLte.getRsrqCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        rsrq
    } else {
        Reflection.getFieldValue(this, CellSignalStrengthLteFields.getRsrq(), Int.MAX_VALUE) as Int
    }
}

/**
 * Invokes [CellSignalStrengthLte.getRssnr] reflectively.
 */
internal fun CellSignalStrengthLte.getRssnrCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        rssnr
    } else {
        Reflection.getFieldValue(this, CellSignalStrengthLteFields.getRssnr(), Int.MAX_VALUE) as Int
    }
}

/**
 * Gets [CellSignalStrengthLte.getRssi] where the API level provides it.
 */
internal fun CellSignalStrengthLte.getRssiCompat(): Int {
    // rssi exists from Android 10 (Q). Earlier releases get Int.MAX_VALUE directly, with no
    // reflective fallback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return rssi
    }
    return Int.MAX_VALUE
}

/**
 * Invokes [CellSignalStrengthLte.getSignalStrength] reflectively.
 */
internal fun CellSignalStrengthLte.getSignalStrengthCompat(): Int {
    // There is no API branch here: the value is read by reflection on every release.
    return Reflection.getFieldValue(this, CellSignalStrengthLteFields.getSignalStrength(), Int.MAX_VALUE) as Int
}

/**
 * Human-friendly description of [CellSignalStrengthLte].
 */
internal fun CellSignalStrengthLte.describeCellSignalStrengthLte(): String {
    // level, asuLevel, dbm and timingAdvance are read directly with no API check. Every other
    // field goes through the Compat getters above.
    return "CellSignalStrengthLte(level=$level, asuLevel=$asuLevel, dbm=$dbm, timingAdvance=$timingAdvance, " +
            "signalStrength=${getSignalStrengthCompat()}, rsrp=${getRsrpCompat()}, rsrq=${getRsrqCompat()}, " +
            "rssnr=${getRssnrCompat()}, rssi=${getRssiCompat()}, cqi=${getCqiCompat()}, cqiTableIndex=${getCqiTableIndexCompat()})"
}
