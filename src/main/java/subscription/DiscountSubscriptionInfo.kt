/*
 * Holds a product's regular and discounted display prices plus its discount percentage.
 */
package subscription

import app.billing2.BillingProduct

data class DiscountSubscriptionInfo(
    val price: String,
    val discountPrice: String,
    val discountPercent: Int,
    val billingProduct: BillingProduct,
)
