package app.billing3

import billing.model.Paywall
import billing.model.ProductDetails

/**
 * Each check throws when the paywall or its product details are unusable.
 */
interface ProductValidator {
    fun validatePaywall(paywall: Paywall, paywallId: String)

    fun validateProductDetails(productDetailsList: List<ProductDetails>)
}
