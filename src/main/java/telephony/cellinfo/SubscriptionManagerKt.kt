/*
 * Reads subscription data through public SubscriptionManager calls on releases that offer them,
 * and otherwise through Reflection with names from SubscriptionFieldNames.Fields, passing
 * invalid-ID or empty-list fallbacks.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.dalvavel.netmonitor.cell.reflect.Reflection

/**
 * From U the public list is force-unwrapped, so a null result throws NullPointerException; below U
 * the reflected value is cast unchecked to a list of SubscriptionInfo, with an empty list as the
 * fallback.
 */
fun getAllSubscriptionInfo(manager: SubscriptionManager): List<SubscriptionInfo> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        manager.allSubscriptionInfoList!!
    } else {
        Reflection.getFieldValue(
            manager,
            SubscriptionFieldNames.Fields.allSubscriptionInfo(),
            emptyList<SubscriptionInfo>(),
        ) as List<SubscriptionInfo>
    }
}

fun getDefaultDataSubscriptionId(manager: SubscriptionManager) : Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        SubscriptionManager.getDefaultDataSubscriptionId()
    } else {
        // Passes null as the receiver, matching the static call used on N and later, with
        // INVALID_SUBSCRIPTION_ID as the fallback.
        Reflection.getFieldValue(
            null,
            SubscriptionFieldNames.Fields.defaultDataSubscriptionId(),
            SubscriptionManager.INVALID_SUBSCRIPTION_ID
        ) as Int
    }
}

fun getDefaultSubscriptionId(manager: SubscriptionManager) : Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        SubscriptionManager.getDefaultSubscriptionId()
    } else {
        Reflection.getFieldValue(
            null,
            SubscriptionFieldNames.Fields.defaultSubscriptionId(),
            SubscriptionManager.INVALID_SUBSCRIPTION_ID
        ) as Int
    }
}

fun getSlotIndex(manager: SubscriptionManager, subscriptionId: Int) : Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        SubscriptionManager.getSlotIndex(subscriptionId)
    } else {
        // Below Q the subscription ID is handed to Reflection as an extra argument after the
        // INVALID_SIM_SLOT_INDEX fallback.
        Reflection.getFieldValue(
            null,
            SubscriptionFieldNames.Fields.slotIndex(),
            SubscriptionManager.INVALID_SIM_SLOT_INDEX,
            subscriptionId
        ) as Int
    }
}
