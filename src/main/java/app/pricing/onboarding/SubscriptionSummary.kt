/*
 * Produces the text for a single-subscription paywall, all derived from one
 * SingleSubscriptionInfo. A freeTrialDays value above zero switches getTrialLabel and priceSummary
 * to trial wording. remainingDaysText and trialDaysText format the day count even when it is zero.
 * An unsupported period unit makes priceSummary throw through PlanFormatter.
 */
package app.pricing.onboarding

import android.content.res.Resources
import com.dalvavel.netmonitor.R
import app.billing2.PaywallPayload
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import subscription.SingleSubscriptionInfo

class SubscriptionSummary(
    private val resources: Resources,
    private val subscriptionInfo: SingleSubscriptionInfo,
    private val planType: PaywallPayload.BtnText?,
    result: OnboardingResult?,
    withTrial: Boolean
) {
    private val formatter = PlanFormatter(resources)
    private val features = FeatureList(resources, result, withTrial)

    fun getFeatures(): List<String> = features.getItems()

    /**
     * Whether there is a trial comes from freeTrialDays here, not from the constructor's
     * withTrial, which shapes only the feature list.
     */
    fun getTrialLabel(): String = formatter.trialLabel(withTrial = subscriptionInfo.freeTrialDays > 0, planType)

    fun remainingDaysText(): String = resources.getString(R.string.trialDaysCount, subscriptionInfo.freeTrialDays)

    fun trialDaysText(): String {
        val plural = formatter.pluralDays(subscriptionInfo.freeTrialDays)
        return resources.getString(R.string.trialDuration, plural)
    }

    /**
     * With 7 trial days, the result is trialThenPrice filled with the plural for 7, the price and
     * the lower-cased unit. With 0 days, it is the plain pricePerPeriod text.
     */
    fun priceSummary(): String {
        return if (subscriptionInfo.freeTrialDays > 0) {
            val plural = formatter.pluralDays(subscriptionInfo.freeTrialDays)
            val base = formatter.unitLowerName(subscriptionInfo.subscriptionPeriod.unit)
            resources.getString(R.string.trialThenPrice, plural, subscriptionInfo.price, base)
        } else {
            formatter.formatPrice(subscriptionInfo.price, subscriptionInfo.subscriptionPeriod.unit)
        }
    }
}
