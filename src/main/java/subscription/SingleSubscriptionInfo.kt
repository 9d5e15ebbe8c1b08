/*
 * Describes the sole paywall option, whose trial day count is never null.
 */
package subscription

import app.billing2.BillingProduct
import billing.model.Period

data class SingleSubscriptionInfo(
    val price: String,
    val freeTrialDays: Int,
    val subscriptionPeriod: Period,
    val billingProduct: BillingProduct,
)
