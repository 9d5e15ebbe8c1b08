/*
 * Checks that RemoteConfigSource reads the app's bundled defaults, and that fetchAndActivate
 * completes its result and logs exactly one timing event to Amplitude.
 */
package app.remoteconfig

import analytics.AnalyticsLogger
import androidx.test.core.app.ApplicationProvider
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigSourceTest {

    @Test
    fun readsAppDefaultsAndLogsFetchTiming() = runTest {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Loads RemoteConfigDefaults so that the getters below read the app's defaults.
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.instance.defaults)
        val amplitude = Amplitude(Configuration("test", ApplicationProvider.getApplicationContext()))
        val source = RemoteConfigSource(this, remoteConfig, AnalyticsLogger(amplitude))

        assertEquals(3, source.maxCreditsCount)
        assertFalse(source.isShowDiscountPurchase)
        assertTrue(source.isUseRevenueCat)
        assertNull(source.discountPurchaseSku)
        assertEquals(ExitVariant.EXIT_DIALOG, source.rateAppVariant)

        source.fetchAndActivate()
        // false matches the logged 'activated' flag: the fetch succeeded but activated nothing.
        assertEquals(Result.success(false), source.fetchAndActivateResult.await())
        // single() fails unless fetchAndActivate logged exactly one event.
        val event = amplitude.events.single()
        assertEquals("remote_config__fetch_timing", event.eventType)
        assertEquals(true, event.eventProperties!!["success"])
        assertEquals(false, event.eventProperties!!["activated"])
    }
}
