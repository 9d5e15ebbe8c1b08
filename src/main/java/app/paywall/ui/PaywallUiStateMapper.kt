/*
 * Turns a paywall load result into the screen state the paywall UI renders. toPaywallState is the
 * entry point: a failure becomes an error state keyed by exception type, while a loaded paywall
 * first gets analytics data built from it and is then routed by product count to the single- or
 * dual-offer builder. Both builders return null instead of throwing when a product lacks data they
 * need, and the entry point turns that null into a count-specific error that still carries the
 * analytics data. Dual-offer prices are normalized to the shorter plan's period unit and formatted
 * through the injected CurrencyFormatter.
 */
package app.paywall.ui

import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult

import app.analytics2.PurchaseAnalyticsData

import app.billing.Placement
import app.billing2.Paywall
import app.billing2.Paywall.BillingPaywallInfo
import app.billing2.PaywallPayload
import app.billing2.PurchasableProduct

import app.billing2.Billing
import billing.model.convert
import billing.model.PeriodUnit
import billing.model.Price as Price2
import billing.model.ProductDetails

import javax.inject.Inject
import paywall.CurrencyFormatter
import paywall.PurchaseManager

import subscription.DualSubscriptionInfo
import subscription.PaywallState
import subscription.PaywallState.Content as ContentState
import subscription.PaywallState.Content.ContentInfo
import subscription.PaywallState.Error as ErrorState
import subscription.PaywallState.Error.ErrorType
import subscription.SingleSubscriptionInfo
import subscription.SubscriptionOfferUiModel

class PaywallUiStateMapper @Inject constructor(
    private val formatPriceUseCase: CurrencyFormatter
) {

    fun toPaywallState(
        paywallResult: Result<Paywall>,
        placementName: String?,
        result: OnboardingResult?,
    ): PaywallState {
        // Failures map to an error without analytics data, since there is no paywall to build it
        // from.
        return paywallResult.fold(
            onSuccess = { paywall ->
                val placement = Placement.fromLabel(placementName)
                val c = createAnalyticsParams(
                    paywall = paywall,
                    placementName = placementName,
                    result = result
                )
                when (paywall.products.size) {
                    // Exactly one product gives the single-offer screen; a null from the builder,
                    // meaning the product has no subscription period, becomes an error that keeps
                    // the analytics data.
                    1 -> createSingleContent(
                        placement = placement,
                        billingPaywallInfo = paywall.billingPaywallInfo,
                        product = paywall.products.first(),
                        payload = paywall.payload,
                        analyticsData = c,
                        result = result
                    ) ?: ErrorState(ErrorType.SINGLE_CONTENT_CREATION_ERROR, c)

                    // Exactly two products give the dual-offer screen; any other count, including
                    // zero, falls to WRONG_PRODUCT_COUNT.
                    2 -> createDualContent(
                        placement = placement,
                        billingPaywallInfo = paywall.billingPaywallInfo,
                        products = paywall.products,
                        payload = paywall.payload,
                        analyticsData = c,
                        result = result
                    ) ?: ErrorState(ErrorType.DUAL_CONTENT_CREATION_ERROR, c)

                    else -> ErrorState(ErrorType.WRONG_PRODUCT_COUNT, c)
                }
            },
            onFailure = { error ->
                val errorType = when (error) {
                    is PurchaseManager.BillingNotReadyException -> ErrorType.BILLING_NOT_READY
                    is PurchaseManager.NoPaywallException -> ErrorType.NO_PAYWALL_AVAILABLE
                    else -> ErrorType.UNKNOWN
                }
                ErrorState(errorType)
            }
        )
    }

    /**
     * Billing is REVENUE_CAT only when the RevenueCat cast succeeds and DEFAULT otherwise, even
     * for other subtypes; paywall id, revision and fetch-config flags come only from the default
     * variant, and offeringId only from the RevenueCat one.
     */
    private fun createAnalyticsParams(
        paywall: Paywall,
        placementName: String?,
        result: OnboardingResult?,
    ): PurchaseAnalyticsData {
        val defaultInfo = paywall.billingPaywallInfo as? BillingPaywallInfo.DefaultBillingPaywallInfo
        val revenueCatInfo = paywall.billingPaywallInfo as? BillingPaywallInfo.RevenueCatBillingPaywallInfo
        return PurchaseAnalyticsData(
            billing = if (revenueCatInfo != null) Billing.REVENUE_CAT else Billing.DEFAULT,
            source = placementName,
            isFetchConfigCompleted = defaultInfo?.isFetchConfigCompleted,
            isFetchConfigSuccessful = defaultInfo?.isFetchConfigSuccessful,
            paywallId = defaultInfo?.id,
            paywallRevision = defaultInfo?.revision,
            offeringId = revenueCatInfo?.offeringId,
            paywallBtnText = paywall.payload?.btnText?.value,
            paywallScreenContent = paywall.payload?.screenContent?.value,
            paywallOfferHighlight = paywall.payload?.offerHighlight?.value,
            isEmptyProductDetailsList = paywall.products.isEmpty(),
            onboardingResult = result
        )
    }

    /**
     * Builds the single-offer state, returning null when createTrialInfo finds no subscription
     * period.
     */
    private fun createSingleContent(
        placement: Placement,
        billingPaywallInfo: BillingPaywallInfo,
        product: PurchasableProduct,
        payload: PaywallPayload?,
        analyticsData: PurchaseAnalyticsData,
        result: OnboardingResult?,
    ): ContentState? {
        val freeTrialPeriod = product.productDetails.freeTrialPeriod
        // Only trials measured in days count: a 3-day trial gives 3, while a 1-week trial or no
        // trial gives 0.
        val trialDays = if (freeTrialPeriod != null && freeTrialPeriod.unit == PeriodUnit.DAY) {
            freeTrialPeriod.numberOfUnits
        } else {
            0
        }
        return createTrialInfo(product, trialDays)?.let { trialInfo ->
            ContentState(
                contentInfo = ContentInfo.Single(trialInfo),
                placement = placement,
                billingPaywallInfo = billingPaywallInfo,
                analyticsData = analyticsData,
                isPurchasing = false,
                payload = payload?.copy(
                    screenContent = if (trialDays > 0) {
                        payload.screenContent
                    } else {
                        // Without a day-based trial, the screen content is forced to ALT_1
                        // whatever the payload asked for; offerHighlight is always cleared for the
                        // single layout, and a null payload stays null.
                        PaywallPayload.ScreenContent.ALT_1
                    },
                    offerHighlight = null
                ),
                onboardingResult = result
            )
        }
    }

    private fun createDualContent(
        placement: Placement,
        billingPaywallInfo: BillingPaywallInfo,
        products: List<PurchasableProduct>,
        payload: PaywallPayload?,
        analyticsData: PurchaseAnalyticsData,
        result: OnboardingResult?,
    ): ContentState? {
        // The shorter plan is the first product billed weekly or monthly; its unit later decides
        // the unit that savings are expressed in.
        val weeklyProduct = products.firstOrNull { product ->
            val period = product.productDetails.subscriptionPeriod
            period?.unit == PeriodUnit.WEEK || period?.unit == PeriodUnit.MONTH
        }
        val yearlyProduct = products.firstOrNull { product ->
            product.productDetails.subscriptionPeriod?.unit == PeriodUnit.YEAR
        }

        // Two products of the same tier, such as two yearly plans, leave one of these null, so the
        // dual screen cannot be built.
        if (weeklyProduct == null || yearlyProduct == null) return null

        // Null only when the product has no subscription period.
        val w = toProductInfo(weeklyProduct) ?: return null
        val y = toProductInfo(yearlyProduct) ?: return null

        val savingsInfo = calculateSavings(weeklyProduct.productDetails, yearlyProduct.productDetails)
            ?: return null

        // The yearly plan starts out selected.
        return ContentState(
            contentInfo = ContentInfo.Dual(
                selectedBillingProduct = y.billingProduct,
                shorterPeriodSubscriptionInfo = w,
                yearlySubscriptionInfo = y,
                yearlySubscriptionOffer = savingsInfo
            ),
            placement = placement,
            billingPaywallInfo = billingPaywallInfo,
            analyticsData = analyticsData,
            isPurchasing = false,
            payload = payload,
            onboardingResult = result
        )
    }

    /**
     * Unlike the single offer, a trial not measured in days is reported here as null rather than
     * 0.
     */
    private fun toProductInfo(product: PurchasableProduct): DualSubscriptionInfo? {
        val subscriptionPeriod = product.productDetails.subscriptionPeriod ?: return null
        return DualSubscriptionInfo(
            price = product.productDetails.price.formatted,
            freeTrialDays = product.productDetails.freeTrialPeriod?.takeIf { it.unit == PeriodUnit.DAY }?.numberOfUnits,
            subscriptionPeriod = subscriptionPeriod,
            billingProduct = product.billingProduct
        )
    }

    /**
     * Null when the product has no subscription period; trialDays arrives already limited to
     * day-based trials.
     */
    private fun createTrialInfo(
        product: PurchasableProduct,
        trialDays: Int
    ): SingleSubscriptionInfo? {
        val subscriptionPeriod = product.productDetails.subscriptionPeriod ?: return null
        return SingleSubscriptionInfo(
            price = product.productDetails.price.formatted,
            freeTrialDays = trialDays,
            subscriptionPeriod = subscriptionPeriod,
            billingProduct = product.billingProduct
        )
    }

    /**
     * Savings are measured in the shorter plan's period unit: both prices are converted to that
     * unit, the yearly per-unit price is formatted for display, and the percentage shows how much
     * cheaper that price is than the shorter plan's.
     */
    private fun calculateSavings(
        weekly: ProductDetails,
        yearly: ProductDetails
    ): SubscriptionOfferUiModel? {
        val targetUnit = weekly.subscriptionPeriod?.unit ?: return null
        val w = convertPrice(weekly, targetUnit) ?: return null
        val y = convertPrice(yearly, targetUnit) ?: return null
        return SubscriptionOfferUiModel(
            formatPrice(y),
            targetUnit,
            when {
                // The percentage is truncated toward zero: 4,000,000 against 1,000,000 micros
                // gives 75, and 3,000,000 against 1,000,000 gives 66.67, which becomes 66; a
                // yearly plan that costs more per unit gives a negative value, and a non-positive
                // shorter price yields 0 instead of dividing by it.
                w.amountMicros > 0 -> ((w.amountMicros - y.amountMicros).toDouble() / w.amountMicros * 100).toInt()
                else -> 0
            }
        )
    }

    private fun convertPrice(
        p: ProductDetails,
        unit: PeriodUnit
    ): Price2? {
        // Null if the product has no period or the conversion factor is not positive, which also
        // keeps the division below from dividing by zero.
        val period = p.subscriptionPeriod ?: return null
        val multiplier = period.convert(unit).takeIf { it > 0 }
            ?: return null
        // Divides the full-period price by the conversion factor and drops any fractional micros;
        // formatting divides micros by one million, so 2,990,000 micros becomes 2.99.
        val micros = (p.price.amountMicros / multiplier).toLong()
        val currencyCode = p.price.currencyCode
        return Price2(micros, currencyCode, formatPriceUseCase.formatPrice(micros / 1e6, currencyCode))
    }

    /**
     * Formats an already converted price the same way convertPrice does, with micros divided by
     * one million.
     */
    private fun formatPrice(price: Price2) = formatPriceUseCase.formatPrice(price.amountMicros / 1e6, price.currencyCode)
}
