package app.billing2

data class Paywall(
    val billingPaywallInfo: BillingPaywallInfo,
    val products: List<PurchasableProduct>,
    val payload: PaywallPayload?,
) {
    sealed class BillingPaywallInfo {
        /**
         * A paywall from the remote config; isFetchConfigSuccessful is null when the fetch failed.
         */
        data class DefaultBillingPaywallInfo(
            val id: String,
            val revision: Int,
            val isFetchConfigCompleted: Boolean,
            val isFetchConfigSuccessful: Boolean?,
        ) : BillingPaywallInfo()

        data class RevenueCatBillingPaywallInfo(val offeringId: String) : BillingPaywallInfo()
    }
}
