/*
 * Checks under Robolectric, with no ads served, that the banner and full-screen ad paths exercised
 * here end in failure and do not succeed.
 */
package app.adconfig

import android.app.Activity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsInitializerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val units = AdsConfig.AdUnitConfig("banner", "rewarded", "interstitial")
    private val ads = AdsInitializer(activity, AdsConfig(units, units, units, "key"), true, "https://example.org/privacy")

    @Test
    fun unfilledAdsEndAsFailures() = runBlocking {
        ads.initialize()
        // Yandex has no banner adapter, and the Applovin one returns failed Results from both load
        // and show.
        assertNull(ads.createBannerAdapter(AdNetworkConfig.Yandex))
        val interstitial = ads.createBannerAdapter(AdNetworkConfig.Applovin)!!
        assertTrue(interstitial.load(activity).isFailure)
        assertTrue(interstitial.show(activity).isFailure)
        for (network in listOf(AdNetworkConfig.Admob, AdNetworkConfig.Applovin, AdNetworkConfig.Yandex)) {
            // runCatching reports failure only if show throws, so the adapter of each of the three
            // networks must throw when shown without a load.
            assertTrue(runCatching { ads.createAdapter(network).show(activity) {} }.isFailure)
        }
    }
}
