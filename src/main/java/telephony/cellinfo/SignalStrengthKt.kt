/*
 * Exposes SignalStrength values that only some Android releases make reachable, mostly by asking
 * Reflection for a value named by SignalStrengthFieldNames.Fields and passing a fallback chosen by
 * the kind of value. Levels use 0, ASU values use 99, and dBm and raw measurements use
 * Int.MAX_VALUE. Each result is cast with as Int, so a value that is not an Int makes the cast
 * throw. The timestamp and the per-technology CellSignalStrength lists use public getters gated on
 * SDK_INT instead. describe calls every helper once and joins the results into a single line.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellSignalStrength
import android.telephony.SignalStrength
import com.dalvavel.netmonitor.cell.reflect.Reflection

/**
 * Reads the overall level through Reflection with 0 as the fallback; the GSM, CDMA, EVDO, LTE,
 * TD-SCDMA and WCDMA level helpers follow the same pattern with their own field names.
 */
fun getLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.level(),
        0,
    ) as Int
}

/**
 * ASU helpers in this file pass 99 as their fallback rather than the 0 used for levels.
 */
fun getAsuLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.asuLevel(),
        99,
    ) as Int
}

/**
 * dBm helpers pass Int.MAX_VALUE, the platform's unavailable sentinel, as their fallback.
 */
fun getDbm(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.dbm(),
        Int.MAX_VALUE,
    ) as Int
}

/**
 * timestampMillis is public from R; earlier releases get Int.MAX_VALUE widened to Long, which is
 * 2147483647L and not Long.MAX_VALUE.
 */
fun getTimestampMillis(strength: SignalStrength): Long {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        strength.timestampMillis
    } else {
        Int.MAX_VALUE.toLong()
    }
}

fun getWcdmaAsuLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.wcdmaAsuLevel(),
        99,
    ) as Int
}

fun getWcdmaDbm(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.wcdmaDbm(),
        Int.MAX_VALUE,
    ) as Int
}

fun getWcdmaLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.wcdmaLevel(),
        0,
    ) as Int
}

/**
 * Returns null rather than an empty list below Q, so callers can tell an unsupported release apart
 * from a signal that has no per-technology entries.
 */
fun getCellSignalStrengths(strength: SignalStrength): List<CellSignalStrength>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        strength.cellSignalStrengths
    } else {
        null
    }
}

/**
 * On Q and later this delegates to the platform's filter by type, so only entries of type clazz
 * come back; below Q it yields null.
 */
fun <T : CellSignalStrength> getCellSignalStrengths(strength: SignalStrength, clazz: Class<T>): List<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        strength.getCellSignalStrengths(clazz)
    } else {
        null
    }
}

/**
 * Takes the first matching entry. With a list of two CellSignalStrengthLte entries the first one
 * is returned, while both an empty list and a pre-Q release give null.
 */
fun <T : CellSignalStrength> getCellSignalStrength(strength: SignalStrength, clazz: Class<T>): T? {
    return getCellSignalStrengths(strength, clazz)?.firstOrNull()
}

/**
 * CDMA and EVDO have only level and ASU helpers here, with fallbacks of 0 and 99 respectively.
 */
fun getCdmaAsuLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.cdmaAsuLevel(),
        99,
    ) as Int
}

fun getCdmaLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.cdmaLevel(),
        0,
    ) as Int
}

fun getEvdoAsuLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.evdoAsuLevel(),
        99,
    ) as Int
}

fun getEvdoLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.evdoLevel(),
        0,
    ) as Int
}

fun getGsmAsuLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.gsmAsuLevel(),
        99,
    ) as Int
}

fun getGsmDbm(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.gsmDbm(),
        Int.MAX_VALUE,
    ) as Int
}

fun getGsmLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.gsmLevel(),
        0,
    ) as Int
}

fun getLteAsuLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.lteAsuLevel(),
        99,
    ) as Int
}

/**
 * CQI goes through getHiddenFieldValue rather than getFieldValue, with Int.MAX_VALUE as the
 * fallback.
 */
fun getLteCqi(strength: SignalStrength): Int {
    return Reflection.getHiddenFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.lteCqi(),
        Int.MAX_VALUE,
    ) as Int
}

fun getLteDbm(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.lteDbm(),
        Int.MAX_VALUE,
    ) as Int
}

fun getLteLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.lteLevel(),
        0,
    ) as Int
}

/**
 * RSRP, RSRQ and RSSNR all use the hidden-field path with Int.MAX_VALUE as the fallback, like CQI.
 */
fun getLteRsrp(strength: SignalStrength): Int {
    return Reflection.getHiddenFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.lteRsrp(),
        Int.MAX_VALUE,
    ) as Int
}

fun getLteRsrq(strength: SignalStrength): Int {
    return Reflection.getHiddenFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.lteRsrq(),
        Int.MAX_VALUE,
    ) as Int
}

fun getLteRssnr(strength: SignalStrength): Int {
    return Reflection.getHiddenFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.lteRssnr(),
        Int.MAX_VALUE,
    ) as Int
}

/**
 * Although it is read through getHiddenFieldValue, this value falls back to 99 rather than
 * Int.MAX_VALUE, as does getWcdmaSignalStrength.
 */
fun getLteSignalStrength(strength: SignalStrength): Int {
    return Reflection.getHiddenFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.lteSignalStrength(),
        99,
    ) as Int
}

fun getTdScdmaAsuLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.tdScdmaAsuLevel(),
        99,
    ) as Int
}

fun getTdScdmaDbm(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.tdScdmaDbm(),
        Int.MAX_VALUE,
    ) as Int
}

fun getTdScdmaLevel(strength: SignalStrength): Int {
    return Reflection.getFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.tdScdmaLevel(),
        0,
    ) as Int
}

/**
 * TD-SCDMA and WCDMA RSCP also use the hidden-field path with Int.MAX_VALUE as the fallback.
 */
fun getTdScdmaRscp(strength: SignalStrength): Int {
    return Reflection.getHiddenFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.tdScdmaRscp(),
        Int.MAX_VALUE,
    ) as Int
}

fun getWcdmaRscp(strength: SignalStrength): Int {
    return Reflection.getHiddenFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.wcdmaRscp(),
        Int.MAX_VALUE,
    ) as Int
}

fun getWcdmaSignalStrength(strength: SignalStrength): Int {
    return Reflection.getHiddenFieldValue(
        strength,
        SignalStrengthFieldNames.Fields.wcdmaSignalStrength(),
        99,
    ) as Int
}

/**
 * isGsm is read directly on every release and every other entry goes through the helpers, so a
 * failing cast in any one of them aborts the whole description; cellSignalStrengths prints as null
 * below Q.
 */
fun describe(strength: SignalStrength): String {
    return "SignalStrength(" +
            "isGsm=${strength.isGsm}, " +
            "level=${getLevel(strength)}, " +
            "asuLevel=${getAsuLevel(strength)}, " +
            "dbm=${getDbm(strength)}, " +
            "timestampMillis=${getTimestampMillis(strength)}, " +
            "getGsmLevel=${getGsmLevel(strength)}, " +
            "getGsmAsuLevel=${getGsmAsuLevel(strength)}, " +
            "getGsmDbm=${getGsmDbm(strength)}, " +
            "getCdmaLevel=${getCdmaLevel(strength)}, " +
            "getCdmaAsuLevel=${getCdmaAsuLevel(strength)}, " +
            "getEvdoLevel=${getEvdoLevel(strength)}, " +
            "getEvdoAsuLevel=${getEvdoAsuLevel(strength)}, " +
            "mLteSignalStrength=${getLteSignalStrength(strength)}, " +
            "mLteRsrp=${getLteRsrp(strength)}, " +
            "mLteRsrq=${getLteRsrq(strength)}, " +
            "mLteRssnr=${getLteRssnr(strength)}, " +
            "mLteCqi=${getLteCqi(strength)}, " +
            "getLteLevel=${getLteLevel(strength)}, " +
            "getLteAsuLevel=${getLteAsuLevel(strength)}, " +
            "getLteDbm=${getLteDbm(strength)}, " +
            "mTdScdmaRscp=${getTdScdmaRscp(strength)}, " +
            "getTdScdmaLevel=${getTdScdmaLevel(strength)}, " +
            "getTdScdmaAsuLevel=${getTdScdmaAsuLevel(strength)}, " +
            "getTdScdmaDbm=${getTdScdmaDbm(strength)}, " +
            "mWcdmaRscp=${getWcdmaRscp(strength)}, " +
            "mWcdmaSignalStrength=${getWcdmaSignalStrength(strength)}, " +
            "getWcdmaLevel=${getWcdmaLevel(strength)}, " +
            "getWcdmaAsuLevel=${getWcdmaAsuLevel(strength)}, " +
            "getWcdmaDbm=${getWcdmaDbm(strength)}, " +
            "cellSignalStrengths=${getCellSignalStrengths(strength)?.map { it.describeCellSignalStrength() }}" +
            ")"
}
