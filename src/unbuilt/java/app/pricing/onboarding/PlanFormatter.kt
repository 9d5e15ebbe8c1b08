package app.pricing.onboarding

import android.content.res.Resources
import app.ads.PluralRes
import app.ads.StringResources
import app.billing2.PaywallPayload
import billing.model.PeriodUnit

class PlanFormatter(
    private val resources: Resources
) {
    /**
     * Wraps the plural day phrase in the free-trial sentence; a value of 7 picks the plural form
     * for 7 and puts 7 in the text.
     */
    fun formatDays(days: Int): String =
        resources.getString(StringResources.freeTrialDays, pluralDays(days))

    fun pluralDays(days: Int): String =
        resources.getQuantityString(PluralRes.days, days, days)

    /**
     * Only week, month and year are handled; any other unit throws, so callers must pass one of
     * these periods.
     */
    fun unitLowerName(unit: PeriodUnit): String {
        val raw = when (unit) {
            PeriodUnit.WEEK -> resources.getString(StringResources.periodWeek)
            PeriodUnit.MONTH -> resources.getString(StringResources.periodMonth)
            PeriodUnit.YEAR -> resources.getString(StringResources.periodYear)
            else -> throw IllegalStateException()
        }
        // Lowercased so the unit reads naturally inside a price sentence such as "price / month".
        return raw.lowercase()
    }

    fun unitName(unit: PeriodUnit): String =
        when (unit) {
            PeriodUnit.WEEK -> resources.getString(StringResources.planWeekly)
            PeriodUnit.MONTH -> resources.getString(StringResources.planMonthly)
            PeriodUnit.YEAR -> resources.getString(StringResources.planYearly)
            else -> throw IllegalStateException()
        }

    fun formatPrice(price: String, unit: PeriodUnit): String =
        resources.getString(StringResources.pricePerPeriod, price, unitLowerName(unit))

    fun trialLabel(withTrial: Boolean, trialType: PaywallPayload.BtnText?): String {
        val res = if (withTrial) {
            // The start-free-trial wording is used only when a trial exists; with no trial the
            // button type is ignored.
            if (trialType == PaywallPayload.BtnText.START_FREE_TRIAL) StringResources.buttonStartFreeTrial
            else StringResources.buttonWithTrial
        } else {
            StringResources.buttonWithoutTrial
        }
        return resources.getString(res)
    }
}
