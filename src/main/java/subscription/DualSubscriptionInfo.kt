/*
 * Describes one option of a two-product paywall, where the trial length may be null.
 */
package subscription

import app.billing2.BillingProduct
import billing.model.Period

data class DualSubscriptionInfo(
    val price: String,
    val freeTrialDays: Int?,
    val subscriptionPeriod: Period,
    val billingProduct: BillingProduct,
)
