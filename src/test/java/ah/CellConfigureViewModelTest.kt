/*
 * Drives CellConfigureViewModel through its composed screen under Robolectric and checks that its
 * setters write through to the settings the cell tab reads. The view model and the assertions
 * share one PrefCombiner over the same SharedPreferences, so the view model's writes show up in
 * cidPresentationFlow.
 */
package ah

import analytics.AnalyticsLogger
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.quadano.PrefCombiner
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CellConfigureViewModelTest {
    @Test
    fun aToggleOnTheSheetReachesTheCellTabSettings() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // The global Preference provider must point at the test preferences before SettingsStore
        // and the view model are built.
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = context
            override fun getPreferences() = prefs
        })
        val combiner = PrefCombiner(SettingsStore(prefs))
        val viewModel = CellConfigureViewModel(combiner, AnalyticsLogger(Amplitude(Configuration("test", context))))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { CellConfigureScreen(viewModel = viewModel) }
        // Idling the main looper runs the pending composition work before the first read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(combiner.cidPresentationFlow().first().showNeighboringCells)

        // Called without arguments, these setters turn showNeighboringCells from its default true
        // to false and leave showInfo false, while showSignalGraph is not touched and stays true.
        viewModel.setShowNeighboringCells()
        viewModel.setShowInfo()
        shadowOf(Looper.getMainLooper()).idle()

        val settings = combiner.cidPresentationFlow().first()
        assertFalse(settings.showNeighboringCells)
        assertFalse(settings.showInfo)
        assertTrue(settings.showSignalGraph)
    }
}
