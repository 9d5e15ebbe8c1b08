package paywall

import billing.model.IntroOffer
import billing.model.Period
import billing.model.PeriodUnit
import billing.model.Price
import billing.model.ProductDetails
import javax.inject.Inject

class PaywallProducts @Inject constructor(
    formatPriceUseCase: CurrencyFormatter,
) {

    /**
     * Each key equals its value's sku, and the two must stay in step when entries
     * change. amountMicros is the price times 1,000,000, so 11.99 becomes 11_990_000, 2.49 becomes
     * 2_490_000 and 7.5 becomes 7_500_000. The micros and the value passed to format must describe
     * the same price. Entries with a trial carry a three-day freeTrialPeriod, and the
     * no_trial entries set it to null. The offer entries have no trial and instead an IntroOffer
     * of one one-year period. For example, premium_yearly_offer is 6.00 against a regular 11.99,
     * and premium_yearly_offer_alt is 7.50 against 14.99. The alt entries use the higher prices:
     * 2.99 monthly and 14.99 yearly instead of 2.49 and 11.99.
     */
    val productsById = mapOf(
        "yearly_7.99_us_11.99" to ProductDetails(
            sku = "yearly_7.99_us_11.99",
            subscriptionPeriod = Period(
                unit = PeriodUnit.YEAR,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 11_990_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(11.99, "USD")
            ),
            freeTrialPeriod = Period(
                unit = PeriodUnit.DAY,
                numberOfUnits = 3
            ),
            introductoryPrice = null
        ),
        "premium_yearly_7.99" to ProductDetails(
            sku = "premium_yearly_7.99",
            subscriptionPeriod = Period(
                unit = PeriodUnit.YEAR,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 11_990_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(11.99, "USD")
            ),
            freeTrialPeriod = Period(
                unit = PeriodUnit.DAY,
                numberOfUnits = 3
            ),
            introductoryPrice = null
        ),
        "premium_yearly" to ProductDetails(
            sku = "premium_yearly",
            subscriptionPeriod = Period(
                unit = PeriodUnit.YEAR,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 11_990_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(11.99, "USD")
            ),
            freeTrialPeriod = Period(
                unit = PeriodUnit.DAY,
                numberOfUnits = 3
            ),
            introductoryPrice = null
        ),
        "premium_monthly" to ProductDetails(
            sku = "premium_monthly",
            subscriptionPeriod = Period(
                unit = PeriodUnit.MONTH,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 2_490_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(2.49, "USD")
            ),
            freeTrialPeriod = Period(
                unit = PeriodUnit.DAY,
                numberOfUnits = 3
            ),
            introductoryPrice = null
        ),
        "premium_yearly_offer" to ProductDetails(
            sku = "premium_yearly_offer",
            subscriptionPeriod = Period(
                unit = PeriodUnit.YEAR,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 11_990_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(11.99, "USD")
            ),
            freeTrialPeriod = null,
            introductoryPrice = IntroOffer(
                price = Price(
                    amountMicros = 6_000_000L,
                    currencyCode = "USD",
                    formatted = formatPriceUseCase.formatPrice(6.0, "USD")
                ),
                cycleCount = 1,
                period = Period(
                    unit = PeriodUnit.YEAR,
                    numberOfUnits = 1
                )
            )
        ),
        "premium_monthly_no_trial" to ProductDetails(
            sku = "premium_monthly_no_trial",
            subscriptionPeriod = Period(
                unit = PeriodUnit.MONTH,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 2_490_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(2.49, "USD")
            ),
            freeTrialPeriod = null,
            introductoryPrice = null
        ),
        "premium_yearly_no_trial" to ProductDetails(
            sku = "premium_yearly_no_trial",
            subscriptionPeriod = Period(
                unit = PeriodUnit.YEAR,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 11_990_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(11.99, "USD")
            ),
            freeTrialPeriod = null,
            introductoryPrice = null
        ),
        "premium_monthly_alt" to ProductDetails(
            sku = "premium_monthly_alt",
            subscriptionPeriod = Period(
                unit = PeriodUnit.MONTH,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 2_990_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(2.99, "USD")
            ),
            freeTrialPeriod = Period(
                unit = PeriodUnit.DAY,
                numberOfUnits = 3
            ),
            introductoryPrice = null
        ),
        "premium_yearly_alt" to ProductDetails(
            sku = "premium_yearly_alt",
            subscriptionPeriod = Period(
                unit = PeriodUnit.YEAR,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 14_990_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(14.99, "USD")
            ),
            freeTrialPeriod = Period(
                unit = PeriodUnit.DAY,
                numberOfUnits = 3
            ),
            introductoryPrice = null
        ),
        "premium_yearly_offer_alt" to ProductDetails(
            sku = "premium_yearly_offer_alt",
            subscriptionPeriod = Period(
                unit = PeriodUnit.YEAR,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 14_990_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(14.99, "USD")
            ),
            freeTrialPeriod = null,
            introductoryPrice = IntroOffer(
                price = Price(
                    amountMicros = 7_500_000L,
                    currencyCode = "USD",
                    formatted = formatPriceUseCase.formatPrice(7.5, "USD")
                ),
                cycleCount = 1,
                period = Period(
                    unit = PeriodUnit.YEAR,
                    numberOfUnits = 1
                )
            )
        ),
        "premium_monthly_no_trial_alt" to ProductDetails(
            sku = "premium_monthly_no_trial_alt",
            subscriptionPeriod = Period(
                unit = PeriodUnit.MONTH,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 2_990_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(2.99, "USD")
            ),
            freeTrialPeriod = null,
            introductoryPrice = null
        ),
        "premium_yearly_no_trial_alt" to ProductDetails(
            sku = "premium_yearly_no_trial_alt",
            subscriptionPeriod = Period(
                unit = PeriodUnit.YEAR,
                numberOfUnits = 1
            ),
            price = Price(
                amountMicros = 14_990_000L,
                currencyCode = "USD",
                formatted = formatPriceUseCase.formatPrice(14.99, "USD")
            ),
            freeTrialPeriod = null,
            introductoryPrice = null
        )
    )

    /**
     * These members are initialized once, when the companion object is first touched, and are
     * shared by every caller without any PaywallProducts instance; PaywallLoader reads
     * subscriptionProductIds this way. Initializers run top to bottom, so allProductIds relies on
     * premiumProductIds and removeAdsIds being declared above it.
     */
    companion object {
        // Holds exactly the twelve keys of productsById, but not in map order: premium_monthly
        // comes before premium_yearly here, while the map has them the other way round. Adding or
        // removing a product means editing both places. Otherwise an id listed here has no
        // ProductDetails, or a map entry missing here never reaches premiumProductIds or
        // allProductIds. The val fixes only the array reference; the array's elements stay
        // assignable.
        val subscriptionProductIds = arrayOf(
            "yearly_7.99_us_11.99",
            "premium_yearly_7.99",
            "premium_monthly",
            "premium_yearly",
            "premium_yearly_offer",
            "premium_monthly_no_trial",
            "premium_yearly_no_trial",
            "premium_monthly_alt",
            "premium_yearly_alt",
            "premium_yearly_offer_alt",
            "premium_monthly_no_trial_alt",
            "premium_yearly_no_trial_alt"
        )
        // One-element array whose only id equals removeAdsProductId, so the two must change
        // together. It has no counterpart in productsById, so this class supplies no
        // ProductDetails for remove_ads.
        val removeAdsIds = arrayOf("remove_ads")

        // toList copies the array into a new list when the companion is initialized. The list
        // keeps the same twelve ids in the same order, and an element later assigned in
        // subscriptionProductIds is not reflected here.
        val premiumProductIds = subscriptionProductIds.toList()

        // As a const val, the string is inlined at each use site when compiled; keep it equal to
        // the element of removeAdsIds.
        const val removeAdsProductId = "remove_ads"

        // The premium entitlement, as the paywall validator's access level names it.
        const val premiumProductId = "premium"

        // Adding an Array to a List appends the array's elements into a new 13-element list: the
        // twelve subscription ids in subscriptionProductIds order, followed by remove_ads.
        // Duplicates are not removed, so an id placed in both sources would appear twice.
        val allProductIds = premiumProductIds + removeAdsIds
    }

}
