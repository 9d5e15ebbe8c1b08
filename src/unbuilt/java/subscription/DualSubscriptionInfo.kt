package subscription

import app.billing2.BillingProduct
import billing.model.Period2

/**
 * A null freeTrialDays means this product has no free trial.
 */
data class DualSubscriptionInfo(
    val price: String,
    val freeTrialDays: Int?,
    val subscriptionPeriod: Period2,
    val billingProduct: BillingProduct,
)
