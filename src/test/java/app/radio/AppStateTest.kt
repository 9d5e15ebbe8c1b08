/*
 * Checks AppState's onboarding decision: a fresh install sees onboarding, while a stored
 * version_code in 'NetmonitorPrefs' marks an upgraded user who skips it.
 */
package app.radio

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStateTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * A new AppState per call, so each assertion loads the preferences afresh.
     */
    private fun load() = AppState(context).apply { checkVersionAndLoad() }

    @Test
    fun newUserSeesOnboardingUpgradedUserSkipsItForGood() {
        assertTrue(load().shouldShowOnboarding)

        context.getSharedPreferences("NetmonitorPrefs", Context.MODE_PRIVATE).edit()
            .putInt("version_code", 400).commit()
        assertFalse(load().shouldShowOnboarding)
        // A repeated load after the upgraded one still gives false.
        assertFalse(load().shouldShowOnboarding)
    }
}
