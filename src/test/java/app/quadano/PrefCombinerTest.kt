/*
 * Checks that PrefCombiner builds its parsed flows from values written through AppSettings. setUp
 * gives Preference and SettingsStore the same 'settings' SharedPreferences, so writes made in a
 * test reach the combiner. Each test reads only the first value a flow emits.
 */
package app.quadano

import activity.compose.CidDivider
import activity.compose.CidPresentationConfig
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefCombinerTest {
    private lateinit var combiner: PrefCombiner

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // Installed before the combiner is built, so AppSettings and SettingsStore work on one
        // SharedPreferences instance.
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = context
            override fun getPreferences() = prefs
        })
        combiner = PrefCombiner(SettingsStore(prefs))
    }

    @Test
    fun cidPresentationCombinesItsPreferences() = runBlocking {
        // Stores the enum's ordinal; the combiner is expected to map it back to CidDivider.Comma.
        AppSettings.cidDivider.value = CidDivider.Comma.ordinal
        AppSettings.nrGnodebIdBitLength.value = 28

        assertEquals(
            CidPresentationConfig(cidDivider = CidDivider.Comma, nrGNodeBIdBitLength = 28),
            combiner.cidDividerFlow().first(),
        )
        assertEquals(CidDivider.Comma, combiner.cidPresentationUnitsFlow().first().config.cidDivider)
    }

    @Test
    fun operatorsFilterNeedsBothParts() = runBlocking {
        // '250;01' yields a filter whose mnc is '01'; a value with no ';' part yields no filter at
        // all.
        AppSettings.operatorsFilter.value = "250;01"
        assertEquals("01", combiner.parsedPrefsFlow().first().operatorsFilter?.mnc)

        AppSettings.operatorsFilter.value = "250"
        assertNull(combiner.parsedPrefsFlow().first().operatorsFilter)
    }
}
