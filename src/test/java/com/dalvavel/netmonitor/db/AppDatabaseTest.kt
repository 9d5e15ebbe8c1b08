/*
 * Tests the Room database through its DAOs, from seeded session logs and from a hand-built version
 * 3 file. The `fillSession` helper seeds one session with three log rows and a CLF record. The
 * tests then read the rows back, delete them with `prune` or `trimOldData`, and open an old file
 * to check that `open()` migrates it with its rows kept. Every test opens its own database and
 * closes it when done.
 */
package com.dalvavel.netmonitor.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import app.clf.CellRecord
import app.db.migration.MigrationMonitor
import app.entity.CellEntity
import app.logdb.CellChange
import app.logdb.CellChange.ChangeType
import app.logdb.GpsLogEntity
import app.logdb.PelvaRaEntity
import app.logdb.SessionRow
import app.platform.ErrorCallback
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Filled by the migration monitor's error callback; the version 3 test expects it to stay
     * empty after the old file is migrated.
     */
    private val errors = mutableListOf<Throwable>()
    private val monitor = MigrationMonitor(context, 35, ErrorCallback { errors += it })

    /**
     * Each call builds a fresh single-thread executor and database handle, so every test must call
     * close on what it opened.
     */
    private fun open() = AppDatabase.create(context, monitor, Executors.newSingleThreadExecutor())

    // One cell seen with -80 dBm, then a GPS fix: a CELL, a DBM and a GPS log row in slot 0.
    private fun AppDatabase.fillSession(): Long {
        val cellId = cellDao().insert(CellEntity(0, "250", "01", 1234, 70000, 10, 0, 0, true, 1000, 2, 10700, 0, listOf(1, 8)))
        // The session DAO's insert is a suspend function, so it is run blocking inside this
        // non-suspending helper.
        val sessionId = runBlocking { sessionDao().insert(SessionRow(0, 1000, 3000)) }
        val cellLogId = pelvaRaDao().insert(PelvaRaEntity(0, cellId, -80, null))
        val gpsLogId = gpsLogDao().insert(GpsLogEntity(0, 52_520_000, 13_405_000, 12))
        logDao().insert(CellChange(0, sessionId, cellLogId, null, ChangeType.CELL, 0, 1000))
        logDao().insert(CellChange(0, sessionId, cellLogId, gpsLogId, ChangeType.DBM, 0, 2000))
        logDao().insert(CellChange(0, sessionId, null, gpsLogId, ChangeType.GPS, 0, 3000))
        // The record's fourth value is 70000 masked to 16 bits, 70000 - 65536 = 4464, and its 999
        // differs from the cell's 1234.
        clfDao().insertAll(listOf(CellRecord("250", "01", 999, 70000 and 0xffff, 1, 2, 3, "near")))
        return sessionId
    }

    @Test
    fun sessionLogRowsComeBackThroughTheDaos() = runBlocking(Dispatchers.IO) {
        val db = open()
        val sessionId = db.fillSession()

        // The first emission of the flow is enough; single() also proves exactly one session
        // exists, with the three log rows in slot 0.
        val stats = db.sessionDao().observeSessionsWithStats().first().single()
        assertEquals(3, stats.count)
        assertEquals(listOf(0), stats.slots)
        val row = db.logDao().getPage(true, true, sessionId, ChangeType.DBM, 0, 0, 1000).single()
        assertEquals(-80, row.signalStrength)
        assertEquals(52_520_000, row.signalQuality)
        assertEquals(listOf(1, 8), row.cellEntity!!.bands)
        // The CLF row has another lac, so it only stands in when searching without lac, marked.
        assertEquals("*:near", row.clfDataEntity.clfInfo)
        assertEquals(null, db.logDao().getPage(false, false, sessionId, ChangeType.DBM, 0, 0, 1000).single().clfDataEntity.clfInfo)
        db.close()
    }

    @Test
    fun deletingASessionDeletesItsLogRows() = runBlocking(Dispatchers.IO) {
        val db = open()
        val sessionId = db.fillSession()

        // After pruning, the session's log rows are counted as zero and the stats flow emits an
        // empty list.
        db.sessionDao().prune(sessionId)

        assertEquals(0, db.logDao().count(sessionId, ChangeType.CELL, 0))
        assertEquals(emptyList<Any>(), db.sessionDao().observeSessionsWithStats().first())
        db.close()
    }

    @Test
    fun trimOldDataEmptiesTheLogTables() = runBlocking(Dispatchers.IO) {
        val db = open()
        db.fillSession()

        // Clears both the sessions and the cells: the cell count with no mcc or mnc filter drops
        // to zero.
        db.trimOldData()

        assertEquals(emptyList<Any>(), db.sessionDao().observeSessionsWithStats().first())
        assertEquals(0, db.cellDao().countCells(null, null))
        db.close()
    }

    @Test
    fun versionThreeFileOpensWithItsRowsKept() = runBlocking(Dispatchers.IO) {
        // A raw helper at version 3 creates only the old cell table, so the file looks like an
        // early install; onUpgrade never runs because the file is new.
        val callback = object : SupportSQLiteOpenHelper.Callback(3) {
            override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(
                "CREATE TABLE cell_table (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, mcc TEXT NOT NULL, mnc TEXT NOT NULL, lac INTEGER NOT NULL, cid INTEGER NOT NULL, psc INTEGER NOT NULL, cdma_latitude INTEGER NOT NULL, cdma_longitude INTEGER NOT NULL, was_current INTEGER NOT NULL, last_mentioned INTEGER NOT NULL)",
            )

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        // The file name is the one that open() later reads, so the migrated rows below come from
        // this file.
        val config = SupportSQLiteOpenHelper.Configuration.builder(context).name("cell_log.db").callback(callback).build()
        FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase.run {
            execSQL("INSERT INTO cell_table VALUES (2, '250', '01', 1234, 5678, 10, 0, 0, 1, 1000)")
            // The steps from 3 to 8 bring the file to version 8, where the flat log rows are added.
            monitor.getMigrations().slice(2..6).forEach { it.migrate(this) }
            // Calling migrate directly leaves the stored version at 3, so it is set by hand so
            // that open() continues from 8 and does not repeat those steps.
            version = 8
            // A flat version 8 log row with its own dbm and GPS columns; later assertions expect
            // it back as a session row with dbm -75.
            execSQL("INSERT INTO log (cell_id, change_type, dbm, gps_lat, gps_lon, gps_acc, timestamp) VALUES (2, 1, -75, 52520000, 13405000, 9, 5000)")
            execSQL("INSERT INTO clf (mcc, mnc, lac, cid, latitude, longitude, info) VALUES ('250', '01', 1234, 5678, 1, 2, 'clf')")
            execSQL("INSERT INTO geolocation VALUES (250, 1, 1234, 5678, 3, 4, 50, 'geo', 1, 4000, 0)")
            close()
        }

        val db = open()
        // Reads the cell inserted with _id 2, together with its geolocation and CLF info joined by
        // mcc, mnc, lac and cid.
        val cell = db.cellDao().queryCells(2, false, false)!!

        assertEquals(emptyList<Throwable>(), errors)
        // The monitor must report that no migration is still running once open() has returned.
        assertFalse(monitor.inProgress.value)
        assertEquals("01", cell.cellEntity.mnc)
        assertEquals("geo", cell.geolocationDataEntity.geolocationInfo)
        assertEquals("clf", cell.clfDataEntity.clfInfo)
        // No session was inserted by hand, so this session comes from the migration of the version
        // 8 log.
        val sessionId = db.sessionDao().lastSessionIdFlow().first()!!
        val row = db.logDao().getPage(false, false, sessionId, ChangeType.DBM, 0, 0, 10).single()
        assertEquals(-75, row.signalStrength)
        assertEquals(52_520_000, row.signalQuality)
        db.close()
    }
}
