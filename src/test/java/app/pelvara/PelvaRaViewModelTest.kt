/*
 * Inserts three cell log rows into a real database, then pages them through PelvaRaViewModel with
 * the log sorted oldest-first by last mention. It then sets a PSC filter through
 * LogConfigureViewModel and checks the paged list shrinks to the matching cell. A bare
 * PagingDataPresenter collects whatever PagingData prefFlow emits, and rows() polls it until the
 * expected size appears.
 */
package app.pelvara

import activity.compose.CellFormatter
import analytics.AnalyticsLogger
import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import app.cell2.CellRepository
import app.db.migration.MigrationMonitor
import app.entity.CellEntity
import app.logconfig.LogConfigureViewModel
import app.platform.ErrorCallback
import app.quadano.AppSettings
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.PrefCombiner
import app.quadano.SettingsStore
import app.radio.band.DeviceInfoProvider
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.dalvavel.netmonitor.db.AppDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PelvaRaViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())

    @After
    fun close() = db.close()

    @Test
    fun pagesTheLogInTheChosenOrderAndThePscFilterHidesOtherCells() {
        val app = context
        val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = app
            override fun getPreferences() = prefs
        })
        val ids = mutableListOf<Long>()
        // The inserts run on a separate thread, which is joined before going on. Room refuses
        // database access on the main thread by default, and the test body runs on Robolectric's
        // main thread.
        thread {
            // Pairs of PSC and last-mentioned time: (10, 3000), (7, 1000), (10, 2000). Their
            // insert ids are kept in insertion order.
            listOf(10 to 3000L, 7 to 1000L, 10 to 2000L).forEach { (psc, lastMentioned) ->
                ids += db.cellDao().insert(CellEntity(0, "250", "01", 1, 100, psc, 0, 0, false, lastMentioned, 1, 100, 0, null))
            }
        }.join()
        // Last mentioned, oldest first.
        AppSettings.logSortOrder.value = 2
        val store = SettingsStore(prefs)
        val analytics = AnalyticsLogger(Amplitude(Configuration("test", context)))
        val repository = CellRepository(CoroutineScope(Dispatchers.IO), Dispatchers.IO, db, store) { FirebaseCrashlytics.getInstance() }
        val migration = MigrationMonitor(context, 35, ErrorCallback {})
        val viewModel = PelvaRaViewModel(
            repository, db, PrefCombiner(store), analytics, Dispatchers.Default,
            LogItemMapper(DeviceInfoProvider(), CellFormatter(DeviceInfoProvider())), migration,
        )
        // The presenter ignores paging events; it is used only for its size and snapshot.
        val presenter = object : PagingDataPresenter<LogItem>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<LogItem>) = Unit
        }
        // collectLatest drops the old PagingData whenever prefFlow emits a new one, such as after
        // the PSC filter changes.
        viewModel.viewModelScope.launch { viewModel.prefFlow.collectLatest { presenter.collectFrom(it) } }
        // Polls up to 300 times, idling the main looper and sleeping 10 ms while the presenter's
        // size differs from count. It then returns the loaded ids whether or not the size matched;
        // the assertions catch a mismatch.
        fun rows(count: Int): List<Long> {
            repeat(300) {
                if (presenter.size != count) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
            }
            return presenter.snapshot().items.map { it.id }
        }

        // Oldest-first by last mention: 1000 gives ids[1], 2000 gives ids[2], and 3000 gives
        // ids[0].
        assertEquals(listOf(ids[1], ids[2], ids[0]), rows(3))

        // Only the row inserted with PSC 7 matches the filter, so the two PSC 10 rows drop out.
        LogConfigureViewModel(PrefCombiner(store), analytics, db).setPscFilter("7")
        assertEquals(listOf(ids[1]), rows(1))
    }
}
