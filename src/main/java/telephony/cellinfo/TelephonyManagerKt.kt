/*
 * Wraps TelephonyManager queries so callers get one entry point per value across Android versions
 * and SIM slots. All getters that take slotIdx except getSimStateCompat go through reflection,
 * passing the slot as an extra argument. The unslotted getters use the public property where the
 * release has it and reflection before that. Reflective calls pass null as the third argument and
 * cast to nullable types, so callers must handle null. JvmName fixes the generated class name to
 * TelephonyManagerKt for Java callers.
 */
@file:JvmName("TelephonyManagerKt")

package telephony.cellinfo

import android.os.Build
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.dalvavel.netmonitor.cell.reflect.Reflection

/**
 * The slot index is forwarded to the reflected getCellInfoList. Elements stay untyped, so callers
 * must check each item's CellInfo subtype.
 */
internal fun TelephonyManager.getCellInfoListCompat(slotIdx: Int): List<*>? {
    return Reflection.getFieldValue(this, TelephonyManagerMethods.getCellInfoList(), null, slotIdx) as List<*>?
}

internal fun TelephonyManager.getCellLocationCompat(slotIdx: Int): CellLocation? {
    return Reflection.getFieldValue(this, TelephonyManagerMethods.getCellLocation(), null, slotIdx) as CellLocation?
}

internal fun TelephonyManager.getDataNetworkTypeCompat(): Int? {
    // The suppression covers the deprecated dataNetworkType getter used from Android 7 (N). Older
    // releases reach the value through reflection.
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        dataNetworkType
    } else {
        Reflection.getFieldValue(this, TelephonyManagerMethods.getDataNetworkType(), null) as Int?
    }
}

internal fun TelephonyManager.getDataNetworkTypeForSlotCompat(slotIdx: Int): Int? {
    return Reflection.getFieldValue(this, TelephonyManagerMethods.getDataNetworkTypeForSubscription(), null, slotIdx) as Int?
}

/**
 * There is no API branch here: the neighboring-cell list is read by reflection on every release.
 */
internal fun TelephonyManager.getNeighboringCellInfoListCompat(): List<*>? {
    return Reflection.getFieldValue(this, TelephonyManagerMethods.getNeighboringCellInfoList(), null) as List<*>?
}

internal fun TelephonyManager.getNetworkOperatorForSlotCompat(slotIdx: Int): String? {
    return Reflection.getFieldValue(this, TelephonyManagerMethods.getNetworkOperator(), null, slotIdx) as String?
}

internal fun TelephonyManager.getNetworkOperatorNameForSlotCompat(slotIdx: Int): String? {
    return Reflection.getFieldValue(this, TelephonyManagerMethods.getNetworkOperatorName(), null, slotIdx) as String?
}

internal fun TelephonyManager.getNetworkTypeForSlotCompat(slotIdx: Int): Int? {
    return Reflection.getFieldValue(this, TelephonyManagerMethods.getNetworkType(), null, slotIdx) as Int?
}

internal fun TelephonyManager.getModemCountCompat(): Int? {
    // Both branches return a non-null count. activeModemCount takes the place of the deprecated
    // phoneCount from Android 11 (R).
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        activeModemCount
    } else {
        @Suppress("DEPRECATION")
        phoneCount
    }
}

internal fun TelephonyManager.getServiceStateCompat(slotIdx: Int): ServiceState? {
    return Reflection.getFieldValue(this, TelephonyManagerMethods.getServiceState(), null, slotIdx) as ServiceState?
}

internal fun TelephonyManager.getSignalStrengthCompat(): SignalStrength? {
    // 28 is the API level of Android 9 (P), where the public signalStrength getter appears.
    return if (Build.VERSION.SDK_INT >= 28) {
        signalStrength
    } else {
        Reflection.getFieldValue(this, TelephonyManagerMethods.getSignalStrength(), null) as SignalStrength?
    }
}

internal fun TelephonyManager.getSimStateCompat(slotIdx: Int): Int? {
    // Unlike the other slot getters, this one uses the public getSimState(slotIdx) on Android 8
    // (O) and later.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        getSimState(slotIdx)
    } else {
        Reflection.getFieldValue(this, TelephonyManagerMethods.getSimState(), null, slotIdx) as Int?
    }
}

internal fun TelephonyManager.getVoiceNetworkTypeCompat(): Int? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        voiceNetworkType
    } else {
        Reflection.getFieldValue(this, TelephonyManagerMethods.getVoiceNetworkType(), null) as Int?
    }
}

internal fun TelephonyManager.getVoiceNetworkTypeForSlotCompat(slotIdx: Int): Int? {
    return Reflection.getFieldValue(this, TelephonyManagerMethods.getVoiceNetworkTypeForSubscription(), null, slotIdx) as Int?
}

internal fun TelephonyManager.isNetworkRoamingForSlotCompat(slotIdx: Int): Boolean? {
    return Reflection.getFieldValue(this, TelephonyManagerMethods.isNetworkRoaming(), null, slotIdx) as Boolean?
}
