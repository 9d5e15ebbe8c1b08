/*
 * Starts the app as a returning user, opens the database management screen from the home menu,
 * checks that its rows are shown, then clears the CLF table and waits for a toast with the number
 * of deleted records. Two cell records are inserted before launch, so the expected count is known
 * in advance.
 */
package ui.managedatabase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.clf.CellRecord
import app.db.migration.MigrationMonitor
import app.platform.ErrorCallback
import com.dalvavel.netmonitor.db.AppDatabase
import com.dalvavel.netmonitor.start.AppStarter
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ManageDatabaseViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Each test instance gets its own database handle, and close() releases it after each test.
     */
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())

    @After
    fun close() = db.close()

    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    fun homeMenuOpensTheScreenAndItsClearRowReportsTheCount() {
        AppStarter.returningUser(grantPermissions = true)
        // The insert runs on a separate thread, and join() waits for it to finish, so both rows
        // exist before the activity launches. The two ids, 1 and 2, give the count of 2 that the
        // toast must report.
        thread { db.clfDao().insertAll((1L..2L).map { CellRecord("250", "01", 1, it, 0, 0, 0, null) }) }.join()
        val activity = AppStarter.launch().get()
        AppStarter.clickIcon(activity)
        AppStarter.click(activity, "Manage database")
        // Lays out the activity so that its rows are present when texts() reads them.
        AppStarter.layOut(activity)
        val rows = AppStarter.texts(activity)
        assertTrue(rows.toString(), rows.containsAll(listOf("Backup and restore", "Import CLF", "Clear the cell database on start", "Clear geolocation database")))

        AppStarter.click(activity, "Clear CLF database")
        AppStarter.click(activity, "OK")
        // Waits until the latest toast reports the two rows inserted above.
        AppStarter.waitFor { ShadowToast.getTextOfLatestToast() == "2 records deleted" }
    }
}
