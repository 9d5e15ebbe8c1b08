/*
 * Builds a SubscriptionIdsInfo from the telephony and subscription wrappers on each call. create
 * reads the raw values into an IdsSnapshot, replaces sentinel ids with Int.MAX_VALUE, lets one
 * valid default fill in the other, and merges both into an ordered id list. Along the way it
 * passes problems to errorReporter, each kind at most once per instance because of the warned
 * flags. Every message carries device info and the raw snapshot; list problems also describe each
 * SIM slot.
 */
package app.cellstate

import android.telephony.SubscriptionInfo
import app.platform.ErrorCallback
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper

class SubscriptionIdsInfoCreator(
    private val hasTelephonyFeature: Boolean,
    private val telephonyManager: TelephonyManagerWrapper,
    private val subscriptionManagerWrapper: SubscriptionRepository,
    private val errorReporter: ErrorCallback
) {
    /**
     * These flags are set once and never reset, so each condition is reported at most once in this
     * instance's lifetime, even if it clears and comes back.
     */
    private var noSubscriptionWarned = false
    private var noActiveWarned = false
    private var noDefaultWarned = false
    private var noSlotsWarned = false
    private var mismatchWarned = false

    private fun reportNoSlots(ids: IdsSnapshot) {
        errorReporter.onError(IllegalStateException(describeHeader(ids)))
    }

    private fun reportNoActive(ids: IdsSnapshot) {
        errorReporter.onError(IllegalStateException(describeHeader(ids)))
    }

    private fun reportNoDefault(ids: IdsSnapshot) {
        errorReporter.onError(IllegalStateException(describeHeader(ids)))
    }

    private fun reportInconsistent(ids: IdsSnapshot, slots: List<Int>) {
        errorReporter.onError(IllegalStateException(describeState(ids, slots)))
    }

    fun create(): SubscriptionIdsInfo {
        // A missing phone count becomes 0 and a missing active list becomes empty, so the later
        // checks never see null.
        val ids = IdsSnapshot(
            phoneCount = telephonyManager.getPhoneCount() ?: 0,
            hasTelephonyFeature = hasTelephonyFeature,
            defaultSubscriptionId = subscriptionManagerWrapper.getDefaultSubscriptionId(),
            defaultDataSubscriptionId = subscriptionManagerWrapper.getDefaultDataSubscriptionId(),
            activeSubscriptionIdList = subscriptionManagerWrapper.getActiveSubscriptions()
                ?.map { it.subscriptionId } ?: emptyList()
        )

        // Validate slots: Sanitize obvious sentinel/invalid values.
        var slotId = sanitizeSubscriptionId(ids.defaultSubscriptionId)
        // From here on, Int.MAX_VALUE marks an invalid id. Example: default -1 and data 3 become
        // Int.MAX_VALUE and 3, then slotId is backfilled to 3. If both are invalid, both stay
        // Int.MAX_VALUE.
        var dataSlotId = sanitizeSubscriptionId(ids.defaultDataSubscriptionId)

        // Prefer whichever is valid to backfill the other.
        if (slotId == Int.MAX_VALUE && dataSlotId != Int.MAX_VALUE) {
            slotId = dataSlotId
        } else if (slotId != Int.MAX_VALUE && dataSlotId == Int.MAX_VALUE) {
            dataSlotId = slotId
        }

        // Build active set with deterministic iteration order (insertion order).
        val activeIds = obtainActiveSubscriptionIdList(ids.activeSubscriptionIdList, slotId, dataSlotId)

        // Report each problem at most once.
        if (!noSubscriptionWarned && ids.phoneCount <= 0) {
            noSubscriptionWarned = true
            reportNoDefault(ids)
        }
        if (!noActiveWarned && !ids.hasTelephonyFeature) {
            noActiveWarned = true
            reportNoActive(ids)
        }
        // These checks use the raw ids, so a default of 0 or below is reported even when
        // backfilling produced a usable value.
        if (!noDefaultWarned && (ids.defaultSubscriptionId <= 0 || ids.defaultDataSubscriptionId <= 0)) {
            noDefaultWarned = true
            reportNoSlots(ids)
        }
        if (!noSlotsWarned && ids.activeSubscriptionIdList.isEmpty()) {
            noSlotsWarned = true
            // The list passed here still contains the backfilled default ids, even though the raw
            // active list is empty.
            reportInconsistent(ids, activeIds)
        }

        // Validate slots against active list.
        if (!mismatchWarned
            && ((slotId != Int.MAX_VALUE && !ids.activeSubscriptionIdList.contains(slotId))
                    || (dataSlotId != Int.MAX_VALUE && !ids.activeSubscriptionIdList.contains(
                dataSlotId
            )))
        ) {
            // The defaults are checked against the raw active list, not activeIds, which always
            // contains both; Int.MAX_VALUE is skipped. Example: active [5] with default 7 is
            // reported.
            mismatchWarned = true
            reportInconsistent(ids, activeIds)
        }

        return SubscriptionIdsInfo(
            defaultSubscriptionId = slotId,
            defaultDataSubscriptionId = dataSlotId,
            subscriptionIds = activeIds
        )
    }

    private fun obtainActiveSubscriptionIdList(
        ids: List<Int>,
        slotId: Int,
        dataSlotId: Int
    ): List<Int> {
        // LinkedHashSet drops duplicates and keeps first insertion order, so active ids come
        // first, then any new defaults. Example: [3, 5] with 5 and 7 gives [3, 5, 7].
        val set = LinkedHashSet<Int>()
        for (id in ids) set.add(id)
        set.add(slotId)
        set.add(dataSlotId)
        val activeIds = set.toList()
        return activeIds
    }

    private fun sanitizeSubscriptionId(id: Int): Int {
        return if (isInvalidSubscriptionId(id)) Int.MAX_VALUE else id
    }

    private fun describeHeader(ids: IdsSnapshot): String =
        "${DeviceInfo.deviceInfo}, $ids"

    /**
     * Lists each slot from 0 until phoneCount, then the slot of every given id not already listed,
     * so a slot shared by two ids is printed once. A phoneCount of 0 leaves the first list as
     * "[]".
     */
    private fun describeState(ids: IdsSnapshot, slots: List<Int>): String {
        val slotInfos = mutableListOf<String>()
        val printed = mutableSetOf<Int>()
        for (slot in 0 until ids.phoneCount) {
            val info = subscriptionManagerWrapper.getSubscriptionInfoForSlot(slot)
            slotInfos += describeSlot(slot, info)
            printed += slot
        }
        val rootSlotInfo = slotInfos.joinToString(prefix = "[", postfix = "]", separator = ", ")

        // Slots of the known subscription ids that lie outside 0 until phoneCount
        val additionalInfos = mutableListOf<String>()
        for (id in slots) {
            val slot = subscriptionManagerWrapper.getSlotIndex(id)
            if (!printed.contains(slot)) {
                val info = subscriptionManagerWrapper.getSubscriptionInfoForSlot(slot)
                additionalInfos += describeSlot(slot, info)
                printed += slot
            }
        }
        val additionalInfo =
            additionalInfos.joinToString(prefix = "[", postfix = "]", separator = ", ")

        return "${describeHeader(ids)}, slots=$rootSlotInfo, slotsExt=$additionalInfo"
    }

    private fun describeSlot(slot: Int, info: SubscriptionInfo?): String {
        val simState = telephonyManager.getSimStateFor(slot)
        val infoStr = info?.let {
            "{subscriptionId=${it.subscriptionId}, simSlotIndex=${it.simSlotIndex}, " +
                    "mcc=${it.mcc}, mnc=${it.mnc}}"
        } ?: "<none>"
        return "(slotIndex=$slot, simState=$simState, info=$infoStr)"
    }

    // Sentinel ids that do not refer to a usable subscription.
    private fun isInvalidSubscriptionId(id: Int): Boolean {
        return -1 == id ||
                2147483643 == id ||
                -2 == id ||
                -1000 == id ||
                -3 == id
    }

    /**
     * Holds the values exactly as read, before sanitizing. Its toString is part of the text of
     * every report.
     */
    private data class IdsSnapshot(
        val phoneCount: Int,
        val hasTelephonyFeature: Boolean,
        val defaultSubscriptionId: Int,
        val defaultDataSubscriptionId: Int,
        val activeSubscriptionIdList: List<Int>
    ) {
        override fun toString(): String {
            return "DefaultSubscriptionIdsInfo(phoneCount=$phoneCount, hasTelephonyFeature=$hasTelephonyFeature, " +
                    "defaultSubscriptionId=$defaultSubscriptionId, " +
                    "defaultDataSubscriptionId=$defaultDataSubscriptionId, " +
                    "activeSubscriptionIdList=$activeSubscriptionIdList)"
        }
    }
}
