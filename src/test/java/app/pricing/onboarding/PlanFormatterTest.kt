/*
 * Checks PlanFormatter's English strings from app resources: a price with its period, a free-trial
 * day count, and the purchase button label chosen from a flag and a button text.
 */
package app.pricing.onboarding

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.billing2.PaywallPayload
import billing.model.PeriodUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlanFormatterTest {
    private val formatter = PlanFormatter(ApplicationProvider.getApplicationContext<Context>().resources)

    @Test
    fun formatsPriceAndButtonLabel() {
        assertEquals("$4.99 / month", formatter.formatPrice("$4.99", PeriodUnit.MONTH))
        assertEquals("3 days free trial", formatter.formatDays(3))
        assertEquals("Start free trial", formatter.trialLabel(true, PaywallPayload.BtnText.START_FREE_TRIAL))
        // With false as the first argument the label is "Continue", even though START_FREE_TRIAL
        // is passed as the button text.
        assertEquals("Continue", formatter.trialLabel(false, PaywallPayload.BtnText.START_FREE_TRIAL))
    }
}
