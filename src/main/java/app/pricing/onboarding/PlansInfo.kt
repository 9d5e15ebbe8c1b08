/*
 * Prepares the display data for a two-plan paywall, a shorter-period plan and a yearly plan, once
 * at construction. It delegates price and period text to PlanFormatter and feature lines to
 * FeatureList. All plan strings are resolved in init, and the getters return those stored Plan
 * objects, so a new instance is needed to pick up different resources. Construction throws
 * IllegalStateException if a subscription unit or the offer's base unit is not week, month or
 * year.
 */
package app.pricing.onboarding

import android.content.res.Resources
import com.dalvavel.netmonitor.R
import app.billing2.PaywallPayload
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import subscription.DualSubscriptionInfo
import subscription.SubscriptionOfferUiModel

class PlansInfo(
    resources: Resources,
    shorterPeriodSubscriptionInfo: DualSubscriptionInfo,
    yearlySubscriptionInfo: DualSubscriptionInfo,
    yearlySubscriptionOffer: SubscriptionOfferUiModel,
    private val trialType: PaywallPayload.BtnText?,
    offerHighlight: PaywallPayload.OfferHighlight?,
    result: OnboardingResult?,
    withTrial: Boolean,
) {

    private val formatter = PlanFormatter(resources)
    private val featureList = FeatureList(resources, result, withTrial)

    /**
     * Declared without initializers; init must assign both exactly once, which Kotlin enforces.
     */
    private val shorterPlan: Plan
    private val yearlyPlan: Plan
    init {
        val shortPlanName = formatter.unitName(shorterPeriodSubscriptionInfo.subscriptionPeriod.unit)
        val shortPlanPrice = formatter.formatPrice(
            price = shorterPeriodSubscriptionInfo.price,
            unit = shorterPeriodSubscriptionInfo.subscriptionPeriod.unit
        )
        // A null freeTrialDays leaves the plan's trial text null instead of formatting zero days.
        val shortTrialDays = shorterPeriodSubscriptionInfo.freeTrialDays?.let {
            formatter.formatDays(it.toInt())
        }
        // The shorter plan keeps the default nulls for offerPrice and offerHighlightText.
        shorterPlan = Plan(shortPlanName, shortPlanPrice, shortTrialDays)

        val yearlyPlanName = formatter.unitName(yearlySubscriptionInfo.subscriptionPeriod.unit)
        val yearPlanPrice = formatter.formatPrice(
            price = yearlySubscriptionInfo.price,
            unit = yearlySubscriptionInfo.subscriptionPeriod.unit
        )
        val yearTrialDays = yearlySubscriptionInfo.freeTrialDays?.let {
            formatter.formatDays(it.toInt())
        }
        // The offer price is formatted against the offer's baseUnit and wrapped in parentheses;
        // with a MONTH base unit, for example, it reads as the pricePerPeriod text for that price
        // per month, in brackets.
        val pricePerMonth = "(" + formatter.formatPrice(
            price = yearlySubscriptionOffer.price,
            unit = yearlySubscriptionOffer.baseUnit
        ) + ")"
        // BEST_DEAL shows the upper-cased bestDeal text; any other highlight, including null,
        // shows savePercents filled with the offer's percentage.
        val offerText = if (offerHighlight == PaywallPayload.OfferHighlight.BEST_DEAL) {
            resources.getString(R.string.bestDeal).uppercase()
        } else {
            resources.getString(R.string.savePercents, yearlySubscriptionOffer.savePercents)
        }
        yearlyPlan = Plan(yearlyPlanName, yearPlanPrice, yearTrialDays, pricePerMonth, offerText)
    }

    fun getFeatures(): List<String> = featureList.getItems()

    /**
     * The withTrial given here only picks the button label; the constructor's withTrial affects
     * only the feature list.
     */
    fun getTrialLabel(withTrial: Boolean): String = formatter.trialLabel(withTrial, trialType)

    fun getShorterPlan(): Plan = shorterPlan

    fun getYearlyPlan(): Plan = yearlyPlan

    data class Plan(
        val planName: String,
        val price: String,
        val freeTrialDays: String? = null,
        val offerPrice: String? = null,
        val offerHighlightText: String? = null
    )
}
