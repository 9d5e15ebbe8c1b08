/*
 * Checks PaywallValidator against a paywall named default. Products must use the allowed SKUs,
 * product details must share one currency, and a three-month period is rejected. Every failure
 * surfaces as an AssertionError.
 */
package app.billing3

import billing.model.Paywall
import billing.model.Period
import billing.model.PeriodUnit
import billing.model.Price
import billing.model.Product
import billing.model.ProductDetails
import org.junit.Assert.assertThrows
import org.junit.Test

class PaywallValidatorTest {
    /**
     * The allowed SKUs are monthly and yearly, under premium.
     */
    private val validator = PaywallValidator(arrayOf("monthly", "yearly"), "premium")

    private fun paywall(vararg products: Product) = Paywall("default", 1, products.toList())

    private fun details(sku: String, unit: PeriodUnit, currency: String) =
        ProductDetails(sku, Price(1_000_000, currency, "1"), Period(unit, 1), null, null)

    @Test
    fun acceptsKnownSubscriptions() {
        validator.validatePaywall(
            paywall(Product("premium", "monthly", "subs"), Product("premium", "yearly", "subs")),
            "default",
        )
        validator.validateProductDetails(
            listOf(details("monthly", PeriodUnit.MONTH, "USD"), details("yearly", PeriodUnit.YEAR, "USD")),
        )
    }

    @Test
    fun rejectsUnknownSkuAndMixedCurrencies() {
        assertThrows(AssertionError::class.java) {
            // lifetime is not among the allowed SKUs.
            validator.validatePaywall(paywall(Product("premium", "lifetime", "subs")), "default")
        }
        assertThrows(AssertionError::class.java) {
            validator.validateProductDetails(
                listOf(details("monthly", PeriodUnit.MONTH, "USD"), details("yearly", PeriodUnit.YEAR, "EUR")),
            )
        }
        assertThrows(AssertionError::class.java) {
            // A period of three months is rejected.
            validator.validateProductDetails(listOf(ProductDetails("q", Price(1, "USD", "1"), Period(PeriodUnit.MONTH, 3), null, null)))
        }
    }
}
