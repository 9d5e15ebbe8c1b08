/*
 * Sets a promotion banner JSON as a remote config default and activates it. The test then checks
 * that PromotionManager, after refresh, publishes the parsed banner on bannerFlow, and that
 * markDismissed turns the flow back to null. Waits are capped by withTimeout so a flow that never
 * changes fails the test instead of hanging.
 */
package app.promotion2

import analytics.AnalyticsLogger
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import app.remoteconfig.RemoteConfigDefaults
import app.remoteconfig.RemoteConfigSource
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromotionManagerTest {

    @Test
    fun remoteConfigBannerShowsUntilDismissed() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = context
            override fun getPreferences() = prefs
        })
        // One English translation and revision 3, which the assertions below read back.
        val banner = """{"translations":[{"title":"Try it","subtitle":"New","ctaText":"Open","lang":"en"}],"ctaUrl":"https://promo.example/","revision":3}"""
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The built-in defaults are kept, and only promotion_banner_json is replaced with the
        // banner above.
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.instance.defaults + ("promotion_banner_json" to banner))
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val source = RemoteConfigSource(scope, remoteConfig, AnalyticsLogger(Amplitude(Configuration("test", context))))
        source.fetchAndActivate()
        // The manager gets the same scope as the config source plus the test's SettingsStore, so a
        // dismissal is recorded in these preferences.
        val manager = PromotionManager(source, scope, Dispatchers.IO, SettingsStore(prefs))

        manager.refresh()
        // Waits up to 5 seconds for the first non-null banner after refresh.
        val shown = withTimeout(5_000) { manager.bannerFlow.first { it != null } }!!
        assertEquals(3, shown.revision)
        assertEquals("Try it", shown.translations.single().title)

        manager.markDismissed()
        // After dismissal the flow must reach null within 5 seconds.
        assertEquals(null, withTimeout(5_000) { manager.bannerFlow.first { it == null } })
    }
}
