/*
 * Checks a paywall config and its store product details against fixed rules and throws on the
 * first broken rule. validatePaywall checks the config alone. validateProductDetails checks the
 * details that PaywallResolver fetched and picks its rules by how many products there are. Most
 * checks are Kotlin assert calls, which throw AssertionError only when JVM assertions are enabled.
 */
package app.billing3

import billing.model.Paywall
import billing.model.PeriodUnit
import billing.model.ProductDetails

/**
 * knownSubsSkus is the list that every product SKU must be in, and accessLevel is the level that
 * every product must carry.
 */
class PaywallValidator(
    private val knownSubsSkus: Array<String>,
    private val accessLevel: String
) : ProductValidator {

    /**
     * Requires the id to match the requested one and a revision above 0. Every product must be a
     * "subs" SKU from knownSubsSkus with the configured accessLevel, with at most 2 products and
     * no repeated SKU.
     */
    override fun validatePaywall(paywall: Paywall, paywallId: String) {
        assert(paywall.id == paywallId) { "Paywall id mismatch: expected $paywallId" }
        assert(paywall.revision > 0) { "Paywall revision must be > 0 for $paywallId" }

        val products = paywall.products
        if (products.isNotEmpty()) {
            assert(products.all { it.accessLevel == accessLevel }) { "All products must have accessLevel=$accessLevel" }
        }
        if (products.isNotEmpty()) {
            assert(products.all { it.skuType == "subs" }) { "All products must have skuType=subs" }
        }
        if (products.isNotEmpty()) {
            assert(products.all { it.sku in knownSubsSkus }) { "All products must have sku in $knownSubsSkus" }
        }
        if (products.isNotEmpty()) {
            assert(products.size <= 2) { "Expected <= 2 products in $paywallId paywall, found ${products.size}" }
        }

        // distinctBy keeps the first product for each SKU, so two products with SKU "a" give 1
        // against 2 and fail.
        val uniqueSkus = products.distinctBy { it.sku }
        assert(uniqueSkus.size == products.size) { "Duplicate SKUs found in paywall: ${products.map { it.sku }}" }
    }

    override fun validateProductDetails(productDetailsList: List<ProductDetails>) {
        // Only one or two details are accepted. An empty list, or three or more, throws
        // AssertionError directly rather than through assert.
        when (productDetailsList.size) {
            1 -> validateSinglePeriod(productDetailsList[0])
            2 -> validatePeriodPair(productDetailsList)
            else -> throw AssertionError()
        }
    }

    /**
     * A missing subscription period passes. A present one must be 1 week, 1 month, 1 year or 2
     * weeks, so 3 months fails.
     */
    private fun validateSinglePeriod(pd: ProductDetails) {
        val subscriptionPeriod = pd.subscriptionPeriod
        if (subscriptionPeriod != null) {
            val validWeekOrMonth = (subscriptionPeriod.unit == PeriodUnit.WEEK || subscriptionPeriod.unit == PeriodUnit.MONTH) && subscriptionPeriod.numberOfUnits == 1
            val validYear = subscriptionPeriod.unit == PeriodUnit.YEAR && subscriptionPeriod.numberOfUnits == 1
            val validWeek2 = subscriptionPeriod.unit == PeriodUnit.WEEK && subscriptionPeriod.numberOfUnits == 2
            assert(validWeekOrMonth || validYear || validWeek2) { "SubscriptionPeriod not valid: $subscriptionPeriod" }
        }
        val freePeriod = pd.freeTrialPeriod
        if (freePeriod != null) {
            assert(freePeriod.unit in PeriodUnit.entries) { "FreeTrial period invalid: ${freePeriod}" }
        }
    }

    /**
     * Both products must share a currency code. The free trials of the first 1-week or 1-month
     * product and of the first 1-year product are then checked, and a pair with neither period
     * shape skips those checks.
     */
    private fun validatePeriodPair(productDetailsList: List<ProductDetails>) {
        val price1 = productDetailsList[0].price.currencyCode
        val price2 = productDetailsList[1].price.currencyCode
        assert(price1 == price2) { "Two products have different price currencies: ${price1} ${price2}" }
        val pd1 = productDetailsList.find { product ->
            val subscriptionPeriod = product.subscriptionPeriod
            subscriptionPeriod != null && (subscriptionPeriod.unit == PeriodUnit.WEEK || subscriptionPeriod.unit == PeriodUnit.MONTH) && subscriptionPeriod.numberOfUnits == 1
        }
        pd1?.freeTrialPeriod?.let { freePeriod ->
            assert(freePeriod.unit in PeriodUnit.entries) { "FreeTrial period invalid: ${freePeriod}" } }

        val pd2 = productDetailsList.find { product ->
            val subscriptionPeriod = product.subscriptionPeriod
            subscriptionPeriod != null && subscriptionPeriod.unit == PeriodUnit.YEAR && subscriptionPeriod.numberOfUnits == 1
        }
        pd2?.freeTrialPeriod?.let { freePeriod ->
            assert(freePeriod.unit in PeriodUnit.entries) { "FreeTrial period invalid: ${freePeriod}" } }
    }

}
