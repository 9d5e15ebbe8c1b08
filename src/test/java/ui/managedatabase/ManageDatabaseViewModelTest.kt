package ui.managedatabase

import analytics.AnalyticsLogger
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.clf.CellRecord
import app.db.migration.MigrationMonitor
import app.platform.ErrorCallback
import app.quadano.Preference
import app.quadano.PreferencesProvider
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.dalvavel.netmonitor.db.AppDatabase
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManageDatabaseViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())

    @After
    fun close() = db.close()

    @Test
    fun clearClfDbEmptiesTheTableAndReportsTheCount() {
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = this@ManageDatabaseViewModelTest.context
            override fun getPreferences() = prefs
        })
        thread { db.clfDao().insertAll((1L..3L).map { CellRecord("250", "01", 1, it, 0, 0, 0, null) }) }.join()
        val analytics = AnalyticsLogger(Amplitude(Configuration("test", context)))
        val viewModel = ManageDatabaseViewModel(db, CoroutineScope(Dispatchers.IO), analytics, prefs)

        viewModel.clearClfDb()
        repeat(3000) {
            if (viewModel.uiEvents.state.value.pendingEvents.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        assertEquals(listOf(CacheClearedEvent.ClfDbCleared(3)), viewModel.uiEvents.state.value.pendingEvents)
        var left = -1
        thread { left = db.clfDao().getRange(0, 10).size }.join()
        assertEquals(0, left)
    }
}
