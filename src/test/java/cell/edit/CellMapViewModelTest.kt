/*
 * Drives CellMapViewModel through the edit screen inside a started MainActivity. Out-of-range
 * entries are expected to leave the item unchanged, and a valid entry saved with savePelvaRa lands
 * in the clf table. The view model finds its cell through the 'id' default argument, so the row
 * must exist before the view model is created. waitFor polls until the asynchronous loads and the
 * save are done.
 */
package cell.edit

import com.dalvavel.netmonitor.start.AppStarter.waitFor
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.room.Room
import app.entity.CellEntity
import app.quadano.AppSettings
import app.quadano.UnitsOfMeasurement
import app.ui.theme.NetmonitorTheme
import com.dalvavel.netmonitor.db.AppDatabase
import com.dalvavel.netmonitor.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CellMapViewModelTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * allowMainThreadQueries lets the test's own DAO calls run on the main thread.
     */
    private val db = Room.databaseBuilder(activity, AppDatabase::class.java, "cell_log.db").allowMainThreadQueries().build()

    @Test
    fun refusedEntriesKeepTheFieldAndAGoodEntryIsSavedToTheClf() {
        AppSettings.distanceUnitFormat.value = UnitsOfMeasurement.METRIC.ordinal
        // The returned row id becomes the view model's 'id' argument below.
        val id = db.cellDao().insert(CellEntity(0, "262", "01", 7, 42, 0, 0, 0, true, 0, 1, 0, 0, null))
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras)
        extras[DEFAULT_ARGS_KEY] = bundleOf("id" to id)
        val viewModel = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, extras)[CellMapViewModel::class.java]
        // Waits for both the item and the map LiveData before the screen is composed.
        waitFor { viewModel.itemLiveData.value != null && viewModel.mapLiveData.value != null }
        var closed = false
        activity.setContent { NetmonitorTheme { EditCellScreen(viewModel, {}, onSaved = { closed = true }) } }
        shadowOf(Looper.getMainLooper()).idle()

        // 91 is beyond ±90 and 180.5 is beyond ±180; together with '012', none of these is
        // expected to change the item.
        viewModel.setLatitude("91")
        viewModel.setLongitude("180.5")
        viewModel.setCellId("012")
        val refused = viewModel.itemLiveData.value!!
        // The fields keep their loaded values: coordinates as six-decimal strings and accuracy
        // "0", which setCellId writes.
        assertEquals(listOf("0.000000", "0.000000", "0"), listOf(refused.latitude, refused.longitude, refused.accuracy))

        viewModel.setLatitude("52.5")
        viewModel.setLongitude("-13.25")
        viewModel.setCellId("150")
        viewModel.setDescription("Tower")
        viewModel.savePelvaRa()
        waitFor { db.clfDao().getRange(0, 10).isNotEmpty() }

        val saved = db.clfDao().getRange(0, 10).single()
        // Coordinates are stored as integers scaled by 1,000,000, so 52.5 becomes 52_500_000 and
        // -13.25 becomes -13_250_000; accuracy holds the 150 given to setCellId.
        assertEquals(listOf("262", "01", 7, 42L, 52_500_000, -13_250_000, 150, "Tower"),
            listOf(saved.mcc, saved.mnc, saved.lac, saved.cid, saved.latitude, saved.longitude, saved.accuracy, saved.info))
        // onSaved sets closed, so the screen also reacted to the save.
        waitFor { closed }
    }
}
