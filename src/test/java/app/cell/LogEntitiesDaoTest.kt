/*
 * Runs logEntitiesDao().pagingSource against a real Room database. It checks how sortOrder orders
 * an operator's cells and how CLF rows found without a matching LAC are labelled. Each test
 * inserts cells, loads the first page and compares cell ids or CLF info.
 */
package app.cell

import android.content.Context
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.clf.CellRecord
import app.db.migration.MigrationMonitor
import app.entity.CellEntity
import app.platform.ErrorCallback
import com.dalvavel.netmonitor.db.AppDatabase
import geolocation.entity.CellJoinGeolocationJoinClfEntity
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogEntitiesDaoTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())

    @After
    fun close() = db.close()

    /**
     * Every cell has MCC 250, and insert returns the new row id used in the assertions.
     */
    private fun cell(mnc: String, lac: Int, cid: Long, lastMentioned: Long) =
        db.cellDao().insert(CellEntity(0, "250", mnc, lac, cid, 10, 0, 0, false, lastMentioned, 1, 100, 0, null))

    /**
     * Loads one refresh page of up to 10 rows, which is enough for every cell here.
     */
    private suspend fun PagingSource<Int, CellJoinGeolocationJoinClfEntity>.rows() =
        (load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page).data

    @Test
    fun sortOrderPicksTheOrderOfTheOperatorsCells() = runBlocking(Dispatchers.IO) {
        val a = cell("01", 1, 100, 3000)
        val b = cell("01", 2, 200, 1000)
        val c = cell("01", 3, 300, 2000)
        cell("02", 4, 400, 5000)

        // The MNC 02 cell is filtered out. With lastMentioned values a 3000, c 2000 and b 1000,
        // newest first gives a, c, b; ids grow with insertion, so added newest first gives c, b,
        // a.
        val orders = (0..3).map { sortOrder ->
            db.logEntitiesDao().pagingSource("250", "01", null, null, sortOrder, false, false, false).rows().map { it.cellEntity.id }
        }

        // Last mentioned newest first, added newest first, last mentioned oldest first, added oldest first.
        assertEquals(listOf(listOf(a, c, b), listOf(c, b, a), listOf(b, c, a), listOf(a, b, c)), orders)
    }

    @Test
    fun clfRowUnderAnotherLacIsMarkedOnlyWhenAsked() = runBlocking(Dispatchers.IO) {
        cell("01", 1, 100, 3000)
        // The CLF record matches the operator and the cell id but lists another LAC.
        db.clfDao().insertAll(listOf(CellRecord("250", "01", 99, 100, 1, 2, 3, "near")))

        val info = listOf(true to true, true to false, false to false).map { (searchWithoutLac, mark) ->
            db.logEntitiesDao().pagingSource("250", "01", null, null, 0, searchWithoutLac, mark, false).rows().single().clfDataEntity.clfInfo
        }

        // Searching without LAC finds the record: with marking its info gets a *: prefix, without
        // marking it is plain, and without that search no CLF info is joined.
        assertEquals(listOf("*:near", "near", null), info)
    }
}
