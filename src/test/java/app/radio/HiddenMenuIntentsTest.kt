/*
 * Checks which hidden-menu targets HiddenMenuIntents offers, using Robolectric's shadow
 * PackageManager to register the activities it can find. getIntentVariants returns a map keyed by
 * HiddenMenuTarget, and the tests expect only activities that are exported to appear in it.
 */
package app.radio

import activity.compose.ActivityResolver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import app.radio.HiddenMenuIntents.HiddenMenuTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class HiddenMenuIntentsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Shadow of the app's PackageManager; activities added here are what ActivityResolver can
     * find.
     */
    private val packageManager = shadowOf(context.packageManager)

    @Test
    fun onlyExportedScreensAreOffered() {
        packageManager.addActivityIfNotPresent(
            ComponentName("com.android.phone", "com.android.phone.settings.RadioInfo"),
        ).exported = true
        // Registered but not marked exported, so it must not appear among the variants.
        packageManager.addActivityIfNotPresent(ComponentName("com.lge.hiddenmenu", "com.lge.hiddenmenu.HiddenMenu"))

        val variants = HiddenMenuIntents(ActivityResolver(context)).getIntentVariants()

        assertEquals(setOf(HiddenMenuTarget.RADIO_INFO_PHONE), variants.keys)
    }

    @Test
    fun samsungGetsTheEncodedDialCode() {
        // Build.MANUFACTURER reports samsung for this test, and the test expects the Samsung
        // dial-code variant to be offered for it.
        ShadowBuild.setManufacturer("samsung")
        val dialer = ComponentName("com.android.dialer", "com.android.dialer.Dial")
        packageManager.addActivityIfNotPresent(dialer).exported = true
        // An exported dialer with an ACTION_DIAL filter on the tel scheme, so a dial intent can
        // resolve.
        packageManager.addIntentFilterForActivity(
            dialer,
            IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel") },
        )

        val variants = HiddenMenuIntents(ActivityResolver(context)).getIntentVariants()

        // In the data URI, the '#' characters of the dial code are percent-encoded as %23.
        assertEquals("tel:*%230011%23", variants.getValue(HiddenMenuTarget.SAMSUNG_DIAL_CODE).dataString)
    }
}
