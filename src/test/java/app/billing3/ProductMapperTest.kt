/*
 * Checks ProductMapper.toProduct against a Play Billing SkuDetails built from JSON. It covers
 * prices in micros with currency and display text, the subscription and trial periods, and the
 * introductory offer.
 */
package app.billing3

import billing.model.IntroOffer
import billing.model.Period
import billing.model.PeriodUnit
import billing.model.Price
import billing.model.ProductDetails
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductMapperTest {
    /**
     * Only the subscription period varies; the free trial is three days and the intro offer is one
     * cycle of one year.
     */
    private fun sku(period: String) = SkuDetails(
        """{"productId":"premium_yearly","type":"subs","price":"$11.99","price_amount_micros":11990000,
        "price_currency_code":"USD","subscriptionPeriod":"$period","freeTrialPeriod":"P3D",
        "introductoryPrice":"$6.00","introductoryPriceAmountMicros":6000000,"introductoryPricePeriod":"P1Y",
        "introductoryPriceCycles":1}""",
    )

    @Test
    fun mapsSubscriptionAndRejectsBadPeriod() {
        val year = Period(PeriodUnit.YEAR, 1)
        assertEquals(
            ProductDetails(
                "premium_yearly",
                Price(11_990_000, "USD", "$11.99"),
                year,
                Period(PeriodUnit.DAY, 3),
                IntroOffer(Price(6_000_000, "USD", "$6.00"), 1, year),
            ),
            ProductMapper.toProduct(sku("P1Y")),
        )
        // An unparsable subscription period makes toProduct return null instead of throwing.
        assertNull(ProductMapper.toProduct(sku("PT1H")))
    }
}
