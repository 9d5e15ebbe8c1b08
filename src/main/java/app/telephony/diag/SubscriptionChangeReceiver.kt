/*
 * Turns each subscription list emission into one log message. The message holds the emitted list
 * and the logger's description of the repository's active subscription ids.
 */
package app.telephony.diag

import android.telephony.SubscriptionInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs the active and all known subscriptions whenever the subscription list changes.
 */
internal class SubscriptionChangeReceiver(
    private val logger: CellInfoLogger,
) : FlowCollector<List<SubscriptionInfo>> {

    override suspend fun emit(value: List<SubscriptionInfo>) {
        val activeSubscriptions = logger.describeList(value)
        // The ids are read from the repository when emit runs, not taken from the emitted value.
        logger.logMessage(
            "onSubscriptionsChanged:\r\ngetActiveSubscriptionInfoList=$activeSubscriptions" +
                "\r\ngetAllSubscriptionInfoList=${logger.describeList(logger.subscriptionManagerWrapper.getActiveSubscriptionIds())}"
        )
    }
}
