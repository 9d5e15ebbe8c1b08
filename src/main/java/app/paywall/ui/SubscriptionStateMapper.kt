package app.paywall.ui

import app.billing2.PurchasableProduct
import subscription.DiscountSubscriptionInfo
import subscription.SubscriptionState

/**
 * The discount offer is the product's introductory price against its regular price; without a
 * product or an introductory price there is no offer to show.
 */
object SubscriptionStateMapper {

    fun map(product: PurchasableProduct?): SubscriptionState {
        val details = product?.productDetails ?: return SubscriptionState.Error
        val introPrice = details.introductoryPrice?.price ?: return SubscriptionState.Error
        val regularMicros = details.price.amountMicros
        val discountPercent = if (regularMicros > 0) {
            ((regularMicros - introPrice.amountMicros) * 100 / regularMicros).toInt()
        } else {
            0
        }
        return SubscriptionState.Content(
            DiscountSubscriptionInfo(
                price = details.price.formatted,
                discountPrice = introPrice.formatted,
                discountPercent = discountPercent,
                billingProduct = product.billingProduct,
            ),
        )
    }
}
