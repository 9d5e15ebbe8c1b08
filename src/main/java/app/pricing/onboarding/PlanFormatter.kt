/*
 * Turns billing period units, trial lengths and prices into localized display strings from a
 * single Resources instance. formatPrice builds on unitLowerName, and formatDays builds on
 * pluralDays. Only WEEK, MONTH and YEAR are supported; any other PeriodUnit throws
 * IllegalStateException from both unit methods, and so from formatPrice.
 */
package app.pricing.onboarding

import android.content.res.Resources
import app.billing2.PaywallPayload
import billing.model.PeriodUnit
import com.dalvavel.netmonitor.R

class PlanFormatter(
    private val resources: Resources
) {
    /**
     * Nests the plural text inside the trial template; for example, 7 resolves the days plural for
     * 7 and places it into freeTrialDays.
     */
    fun formatDays(days: Int): String =
        resources.getString(R.string.freeTrialDays, pluralDays(days))

    fun pluralDays(days: Int): String =
        resources.getQuantityString(R.plurals.days, days, days)

    fun unitLowerName(unit: PeriodUnit): String {
        val raw = when (unit) {
            PeriodUnit.WEEK -> resources.getString(R.string.periodWeek)
            PeriodUnit.MONTH -> resources.getString(R.string.periodMonth)
            PeriodUnit.YEAR -> resources.getString(R.string.periodYear)
            else -> throw IllegalStateException()
        }
        // Kotlin's lowercase() does not depend on the locale, so language-specific casing rules
        // are not applied to the period name.
        return raw.lowercase()
    }

    fun unitName(unit: PeriodUnit): String =
        when (unit) {
            PeriodUnit.WEEK -> resources.getString(R.string.planWeekly)
            PeriodUnit.MONTH -> resources.getString(R.string.planMonthly)
            PeriodUnit.YEAR -> resources.getString(R.string.planYearly)
            else -> throw IllegalStateException()
        }

    fun formatPrice(price: String, unit: PeriodUnit): String =
        resources.getString(R.string.pricePerPeriod, price, unitLowerName(unit))

    /**
     * There are three outcomes. With no trial, the result is always buttonWithoutTrial, whatever
     * trialType is. With a trial and START_FREE_TRIAL, it is buttonStartFreeTrial. With a trial
     * and any other or a null type, it is buttonWithTrial.
     */
    fun trialLabel(withTrial: Boolean, trialType: PaywallPayload.BtnText?): String {
        val res = if (withTrial) {
            if (trialType == PaywallPayload.BtnText.START_FREE_TRIAL) R.string.buttonStartFreeTrial
            else R.string.buttonWithTrial
        } else {
            R.string.buttonWithoutTrial
        }
        return resources.getString(res)
    }
}
