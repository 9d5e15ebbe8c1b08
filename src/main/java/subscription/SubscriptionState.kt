/*
 * Models a discount screen as loading, failed, or showing one discounted product with a flag
 * marking a purchase in progress.
 */
package subscription

import app.billing.Placement
import app.billing2.PurchaseRequest

sealed class SubscriptionState {
    data object Loading : SubscriptionState()

    data object Error : SubscriptionState()

    data class Content(
        val subscriptionInfo: DiscountSubscriptionInfo,
        val isPurchasing: Boolean = false,
    ) : SubscriptionState() {
        /**
         * Builds a request tagged with the promotional-offer placement and passes no paywall info.
         */
        fun createPromotionalOffer(): PurchaseRequest {
            return PurchaseRequest(
                placement = Placement.PROMOTIONAL_OFFER,
                billingProduct = subscriptionInfo.billingProduct,
            )
        }
    }
}
