/*
 * Checks LogConfigureViewModel against a database that holds cells of operators 250/01 and 250/02
 * and a stored operator filter of "250;02". The view model fills its operator list asynchronously,
 * so the test pumps the main looper until the list has entries. It then expects the selected index
 * to point at 250/02 and checks the return values and stored results of two filter setters.
 */
package app.logconfig

import activity.compose.OperatorModel
import analytics.AnalyticsLogger
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.db.migration.MigrationMonitor
import app.entity.CellEntity
import app.platform.ErrorCallback
import app.quadano.AppSettings
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.PrefCombiner
import app.quadano.SettingsStore
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.dalvavel.netmonitor.db.AppDatabase
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogConfigureViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())

    @After
    fun close() = db.close()

    @Test
    fun storedOperatorFilterSelectsItsCellOperatorAndFiltersAreChecked() {
        val app = context
        val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = app
            override fun getPreferences() = prefs
        })
        // The rows are inserted on their own thread and joined, so they are in place before the
        // view model reads them.
        thread {
            db.cellDao().insertAll(listOf("01", "02").map { CellEntity(0, "250", it, 1, 100, 10, 0, 0, false, 0, 1, 100, 0, null) })
        }.join()
        AppSettings.operatorsFilter.value = "250;02"

        val viewModel = LogConfigureViewModel(PrefCombiner(SettingsStore(prefs)), AnalyticsLogger(Amplitude(Configuration("test", context))), db)
        // Runs at most 300 rounds of idling the main looper and sleeping 10 ms, and does nothing
        // once three or more operators are listed. The loop never fails by itself and leaves that
        // to the assertions.
        repeat(300) {
            if (viewModel.uiState.value.operators.size < 3) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        val state = viewModel.uiState.value
        assertEquals(OperatorModel("250", "02"), state.operators[state.selectedOperatorIndex])

        // A cid of "12345678" is expected to be refused. An empty psc is accepted and clears the
        // stored filter to null.
        assertFalse(viewModel.setCidFilter("12345678"))
        assertTrue(viewModel.setPscFilter(""))
        assertNull(AppSettings.pscFilter.value)
    }
}
