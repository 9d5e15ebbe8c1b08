/*
 * Pairs the store's product details with the product used to buy it.
 */
package app.billing2

import billing.model.ProductDetails

data class PurchasableProduct(
    val productDetails: ProductDetails,
    val billingProduct: BillingProduct,
)
