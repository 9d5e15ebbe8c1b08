/*
 * Plain holder pairing a SKU with its price and nullable period and intro fields.
 */
package billing.model

data class ProductDetails(
    val sku: String,
    val price: Price,
    val subscriptionPeriod: Period?,
    val freeTrialPeriod: Period?,
    val introductoryPrice: IntroOffer?
)
