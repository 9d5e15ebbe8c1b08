package app.billing2

import app.billing.Placement

/**
 * billingPaywallInfo is null for a purchase made outside a paywall, such as a promotional offer.
 */
data class PurchaseRequest(
    val placement: Placement,
    val billingProduct: BillingProduct,
    val billingPaywallInfo: Paywall.BillingPaywallInfo? = null,
)
