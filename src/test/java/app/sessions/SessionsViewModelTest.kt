/*
 * Runs SessionsViewModel against a real AppDatabase. Rows are inserted with raw SQL, and then the
 * view model's state is polled until the repository's reads arrive. The test expects sessions
 * newest first, each carrying its count of log rows and the distinct slots those rows use. It also
 * checks that deleteSession removes exactly one session.
 */
package app.sessions

import analytics.AnalyticsLogger
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.ads.WorkScheduler
import app.cell2.CellRepository
import app.db.migration.MigrationMonitor
import app.platform.ErrorCallback
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.dalvavel.netmonitor.db.AppDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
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
class SessionsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A fresh database for each test instance, closed after each test by close().
     */
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())

    @After
    fun close() = db.close()

    /**
     * Polls up to 1000 times, about 10 s in all, and idles the main looper between checks so that
     * main-thread posts are delivered. It returns quietly on timeout, which leaves the following
     * assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) = repeat(1000) {
        if (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun sessionsCarryTheirLogCountAndSlotsAndDeleteRemovesOne() {
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext() = this@SessionsViewModelTest.context
            override fun getPreferences() = prefs
        })
        // Joined, so the rows exist before the repository is built and first reads them.
        thread {
            val sql = db.openHelper.writableDatabase
            // Session 2 starts at 30, after session 1, so it is expected first in the list.
            sql.execSQL("INSERT INTO session (_id, start_timestamp, end_timestamp) VALUES (1, 10, 20), (2, 30, ?)", arrayOf<Any>(40))
            // Two log rows for session 2, both on slot 1, so its count should be 2 and its slots
            // [1].
            sql.execSQL("INSERT INTO log (session_id, change_type, slot, timestamp) VALUES (2, 0, 1, 35), (2, 0, ?, 36)", arrayOf<Any>(1))
        }.join()
        // WorkScheduler needs a WorkManager, which must be initialised for tests before
        // getInstance is called.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val repository = CellRepository(CoroutineScope(Dispatchers.IO), Dispatchers.IO, db, SettingsStore(prefs)) { FirebaseCrashlytics.getInstance() }
        val analytics = AnalyticsLogger(Amplitude(Configuration("test", context)))
        val viewModel = SessionsViewModel(repository, WorkScheduler(WorkManager.getInstance(context)), analytics, db)

        idleUntil { viewModel.state.value.sessions.size == 2 }
        val newest = viewModel.state.value.sessions.first()
        // Compares id, count and slots in one list; id is a Long, hence 2L.
        assertEquals(listOf(2L, 2, listOf(1)), listOf(newest.id, newest.count, newest.slots))

        // The delete is asynchronous, so the state is polled again until one session remains.
        viewModel.deleteSession(2)
        idleUntil { viewModel.state.value.sessions.size == 1 }
        assertEquals(listOf(1L), viewModel.state.value.sessions.map { it.id })
    }
}
