/*
 * Checks that SettingsStore's flows follow SharedPreferences writes, whether they go through the
 * AppSettings registry or straight to the preferences. setUp installs the same 'settings'
 * preferences as the Preference provider. Each test builds the store before writing, so the
 * asserted values come from the store reacting to changes and not from its first read.
 */
package app.quadano

import activity.compose.CidDivider
import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    private lateinit var prefs: SharedPreferences

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = context
            override fun getPreferences() = prefs
        })
    }

    @Test
    fun writeThroughRegistryReachesStoreFlow() {
        val store = SettingsStore(prefs)
        // Before any write the flow holds true.
        assertEquals(true, store.settingsPublicLFlow.value)

        AppSettings.showSignalPlot.value = false

        assertEquals(false, store.settingsPublicLFlow.value)
        assertEquals(false, prefs.getBoolean("show_signal_plot", true))
    }

    @Test
    fun storedOrdinalsMapToEnums() {
        val store = SettingsStore(prefs)
        assertEquals(CidDivider.Default, store.settingsPublicJFlow.value)

        // Ordinal 2 is expected to come out of settingsPublicJFlow as CidDivider.Dot.
        AppSettings.cidDivider.value = 2
        // Written as a string straight to prefs, bypassing AppSettings; the store must still turn
        // "1" into IMPERIAL.
        prefs.edit().putString(AppSettings.distanceUnitFormat.key, "1").apply()

        assertEquals(CidDivider.Dot, store.settingsPublicJFlow.value)
        assertEquals(UnitsOfMeasurement.IMPERIAL, store.settingsPublicT.value)
    }
}
