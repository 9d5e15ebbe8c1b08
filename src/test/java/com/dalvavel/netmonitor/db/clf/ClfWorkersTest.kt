/*
 * Runs the CLF import, export, download and session log export workers through a test WorkManager
 * against one Room database. A custom WorkerFactory builds each worker with this test's database,
 * an OkHttp client and helpers, and SynchronousExecutor runs the work. Content Uris are faked on
 * the Robolectric content resolver: inputs return fixed text, and outputs go to in-memory streams
 * kept by name. Each test enqueues through WorkScheduler and polls the unique work name with await
 * until every part has finished. Database reads and writes run on a separate thread.
 */
package com.dalvavel.netmonitor.db.clf

import analytics.AnalyticsLogger
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.ads.AppFileStorage
import app.ads.WorkScheduler
import app.cell.model.ClfType
import app.converter.ClfConverterFactory
import app.db.migration.MigrationMonitor
import app.entity.CellEntity
import app.logdb.CellChange
import app.network.info.DownloadFileInfo
import app.network.info.UrlFilename
import app.notification.NotificationHelper
import app.platform.ErrorCallback
import app.quadano.UnitsOfMeasurement
import com.amplitude.android.Amplitude
import com.dalvavel.netmonitor.db.AppDatabase
import com.dalvavel.netmonitor.db.download.SingleClfDownloadWorker
import com.dalvavel.netmonitor.db.download.belnetmon.BelnetmonDownloadWorker
import com.dalvavel.netmonitor.db.log.LogClfExportWorker
import com.dalvavel.netmonitor.db.log.LogKmlExportWorker
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okio.Buffer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClfWorkersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit makes a new instance for each test, so each test gets its own database, which close()
     * shuts after it.
     */
    private val db = AppDatabase.create(context, MigrationMonitor(context, 35, ErrorCallback {}), Executors.newSingleThreadExecutor())
    private val notificationHelper = NotificationHelper(context)
    private val analytics = AnalyticsLogger(Amplitude(com.amplitude.android.Configuration("test", context)))
    private val outputs = mutableMapOf<String, ByteArrayOutputStream>()

    /**
     * WorkManager asks this factory for each worker by class name, so every worker writes to the
     * test's database; returning null leaves unknown classes to WorkManager's default creation.
     */
    private val factory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
            when (workerClassName) {
                ClfImportWorker::class.java.name ->
                    ClfImportWorker(appContext, workerParameters, db, notificationHelper, analytics, ClfConverterFactory())
                CellClfExportWorker::class.java.name ->
                    CellClfExportWorker(appContext, workerParameters, db, notificationHelper, analytics, ClfConverterFactory())
                SingleClfDownloadWorker::class.java.name ->
                    SingleClfDownloadWorker(appContext, workerParameters, OkHttpClient(), AppFileStorage(appContext))
                BelnetmonDownloadWorker::class.java.name ->
                    BelnetmonDownloadWorker(appContext, workerParameters, OkHttpClient(), AppFileStorage(appContext))
                LogClfExportWorker::class.java.name ->
                    LogClfExportWorker(appContext, workerParameters, notificationHelper, analytics, Dispatchers.Main, Dispatchers.IO, db)
                LogKmlExportWorker::class.java.name ->
                    LogKmlExportWorker(appContext, workerParameters, notificationHelper, Dispatchers.Main, Dispatchers.IO, db)
                else -> null
            }
    }

    private lateinit var scheduler: WorkScheduler

    @Before
    fun setUp() {
        // SynchronousExecutor runs the work on the thread that schedules it, so results exist as
        // soon as await sees a finished state.
        val config = Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build()
        WorkManagerTestInitHelper.initializeTestWorkManager(context, config)
        scheduler = WorkScheduler(WorkManager.getInstance(context))
    }

    @After
    fun close() = db.close()

    /**
     * Each open gets a fresh stream from the supplier, so the same input can be read more than
     * once.
     */
    private fun input(name: String, text: String) = Uri.parse("content://test/$name").also {
        shadowOf(context.contentResolver).registerInputStreamSupplier(it) { text.byteInputStream() }
    }

    /**
     * The supplier hands back the same stream on every open, so several writes add up in one
     * buffer that the test reads from outputs.
     */
    private fun output(name: String) = Uri.parse("content://test/$name").also {
        val stream = ByteArrayOutputStream()
        outputs[name] = stream
        shadowOf(context.contentResolver).registerOutputStreamSupplier(it) { stream }
    }

    /**
     * Polls at most 1500 times, about 15 seconds, and returns only once the unique chain has at
     * least one entry and all of its entries are finished.
     */
    private fun await(name: String): List<WorkInfo> {
        val workManager = WorkManager.getInstance(context)
        repeat(1500) {
            val infos = workManager.getWorkInfosForUniqueWork(name).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) return infos
            // The test driver does not satisfy constraints on its own, so enqueued work is marked
            // ready here, or it would never start.
            infos.filter { it.state == WorkInfo.State.ENQUEUED }.forEach {
                WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(it.id)
            }
            // Workers that post to the main thread need the Robolectric main looper to run before
            // they can finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        throw AssertionError("$name did not finish")
    }

    private fun clfRows(): List<String> {
        var rows = emptyList<String>()
        // Room rejects queries on the main thread by default, so the read runs on a joined thread;
        // the rows are sorted by cid for a stable order.
        thread { rows = db.clfDao().getRange(0, 100).sortedBy { it.cid }.map { "${it.mcc};${it.mnc};${it.lac};${it.cid};${it.info}" } }.join()
        return rows
    }

    @Test
    fun importSkipsMalformedLinesOfEachType() {
        // The second line, "G;262;02;x", is too short and adds no row, while the import still
        // succeeds.
        scheduler.enqueueClfImport(input("default.clf", "G;262;02;510;9571;100;200;52.5;13.4;100;Berlin\nG;262;02;x\n"), ClfType.DEFAULT)
        assertEquals(WorkInfo.State.SUCCEEDED, await("clf_import_work").single().state)
        // Finished work records are cleared so that the next await on the same name sees only the
        // new run.
        WorkManager.getInstance(context).pruneWork().result.get()
        scheduler.enqueueClfImport(input("clf21.clf", "095720051026202\tMitte\nnot a line\n"), ClfType.CLF_21)
        await("clf_import_work")
        WorkManager.getInstance(context).pruneWork().result.get()
        scheduler.enqueueClfImport(input("clf41.clf", "26202;9573;510;0;52.5;13.4;-1;Tiergarten;1;;;;;;;\n;;\n"), ClfType.CLF_41)
        await("clf_import_work")
        WorkManager.getInstance(context).pruneWork().result.get()
        // A file that cannot be opened fails the work.
        scheduler.enqueueClfImport(Uri.parse("file:///missing.clf"), ClfType.CLF_41)
        assertEquals(WorkInfo.State.FAILED, await("clf_import_work").single().state)

        // One row from each format passes, and the malformed lines and the failed run add nothing.
        assertEquals(listOf("262;02;510;9571;Berlin", "262;02;510;9572;Mitte", "262;02;510;9573;Tiergarten"), clfRows())
    }

    @Test
    fun exportWritesAllCellsOrOneOperator() {
        thread {
            // Two cells of mcc 250 that differ in mnc and cid, so a filter on one operator is
            // visible.
            db.cellDao().insertAll(
                listOf("01" to 11L, "02" to 22L).map { (mnc, cid) -> CellEntity(0, "250", mnc, 7, cid, -1, 0, 0, false, 0, 3, -1, 0, null) },
            )
        }.join()

        // A null mcc and mnc exports every cell, which gives two non-empty lines in all.clf.
        scheduler.enqueueCellClfExport(null, null, output("all.clf"), ClfType.DEFAULT)
        await("cell_clf_export_work")
        WorkManager.getInstance(context).pruneWork().result.get()
        scheduler.enqueueCellClfExport("250", "02", output("one.clf"), ClfType.DEFAULT)
        await("cell_clf_export_work")

        assertEquals(2, outputs.getValue("all.clf").toString().lines().count { it.isNotEmpty() })
        val one = outputs.getValue("one.clf").toString().trim()
        // Only the mnc 02 cell, with lac 7 and cid 22, is written.
        assertTrue(one, one.startsWith("G;250;02;7;22;"))
    }

    @Test
    fun downloadFromLocalServerIsImported() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("G;257;01;100;555;;;53.9;27.5;50;Minsk\n"))
            val url = server.url("/by.clf").toString()
            // The download and the import run as one unique chain, so await returns both steps and
            // each must have succeeded.
            scheduler.enqueueSingleClfDownload(DownloadFileInfo.SingleClf(UrlFilename(url, "by.clf"), ClfType.DEFAULT))

            val infos = await("clf_download_import_work")
            assertTrue(infos.all { it.state == WorkInfo.State.SUCCEEDED })
            assertEquals(listOf("257;01;100;555;Minsk"), clfRows())
        }
    }

    @Test
    fun belnetmonFormGoesToTheConfiguredHostAndItsZipIsImported() {
        MockWebServer().use { server ->
            val zip = Buffer()
            // The zip is built in memory, and its single CLF entry becomes the server's response
            // body.
            ZipOutputStream(zip.outputStream()).use {
                it.putNextEntry(ZipEntry("by.clf"))
                it.write("25701;0x022B;0x0064;0x0000;53.9;27.5;-1;Minsk;0\n".toByteArray())
            }
            server.enqueue(MockResponse().setBody(zip))
            // The worker reads this property for its form URL; it is cleared in finally so later
            // tests use the default again.
            System.setProperty("netmonitor.belnetmonUrl", server.url("/generator/netmonitor.php").toString())
            try {
                scheduler.enqueueBelnetmonDownload(arrayOf("op[v]"), arrayOf("reg[minsk]"))
                assertTrue(await("clf_download_import_work").all { it.state == WorkInfo.State.SUCCEEDED })
            } finally {
                System.clearProperty("netmonitor.belnetmonUrl")
            }

            // The form is URL-encoded, so the brackets of "op[v]" appear as %5B and %5D;
            // "program=andr" and "lt1=on" are not passed by the test, so the worker adds them.
            val form = server.takeRequest().body.readUtf8()
            assertTrue(form, listOf("program=andr", "op%5Bv%5D=on", "lt1=on", "reg%5Bminsk%5D=on").all { it in form })
            assertEquals(listOf("257;01;100;555;Minsk"), clfRows())
        }
    }

    private fun insertSession() {
        // Raw SQL with fixed ids of 1 links the cell, the CLF record, the session, the cell log,
        // the GPS log and the log row to each other.
        val sql = db.openHelper.writableDatabase
        sql.execSQL("INSERT INTO cell (_id, mcc, mnc, lac, cid, psc, cdma_latitude, cdma_longitude, was_current, last_mentioned, network_type, channel, flags) VALUES (?, '250', '01', 7, 11, -1, 0, 0, 0, 0, 3, -1, 0)", arrayOf<Any>(1))
        // This CLF row shares the cell's mcc, mnc, lac and cid, so the export can attach its
        // "Tower" info.
        sql.execSQL("INSERT INTO clf (mcc, mnc, lac, cid, latitude, longitude, accuracy, info) VALUES ('250', '01', 7, 11, 0, 0, 0, ?)", arrayOf<Any>("Tower"))
        sql.execSQL("INSERT INTO session (_id, start_timestamp, end_timestamp) VALUES (?, 0, 0)", arrayOf<Any>(1))
        sql.execSQL("INSERT INTO cell_log (_id, cell_id, dbm) VALUES (?, 1, -70)", arrayOf<Any>(1))
        sql.execSQL("INSERT INTO gps_log (_id, latitude, longitude) VALUES (?, 55750000, 37620000)", arrayOf<Any>(1))
        sql.execSQL("INSERT INTO log (session_id, cell_log_id, gps_log_id, change_type, slot, timestamp) VALUES (1, 1, 1, 0, ?, 0)", arrayOf<Any>(0))
    }

    @Test
    fun sessionLogExportsAsClfAndKml() {
        thread { insertSession() }.join()

        // Both exports read session 1, slot 0, and are enqueued before either await, so they run
        // one after the other.
        scheduler.enqueueLogClfExport(output("log.clf"), 1, CellChange.ChangeType.CELL, 0, false, false, UnitsOfMeasurement.METRIC)
        scheduler.enqueueLogKmlExport(output("log.kml"), 1, 0, false, false, UnitsOfMeasurement.METRIC)
        await("log_clf_export_work")
        await("log_kml_export_work")

        // The first two fields are dropped; the coordinates come back as degrees, 55750000 / 1e6 =
        // 55.75, next to the cell log's -70 dBm.
        val clf = outputs.getValue("log.clf").toString().trim().split(";")
        assertEquals(listOf("11", "7", "-", "250", "01", "55.75", "37.62", "-70", "Tower"), clf.drop(2))
        val kml = outputs.getValue("log.kml").toString()
        // KML writes longitude before latitude, so the GPS point appears as 37.62,55.75.
        assertTrue(kml, kml.contains("<coordinates>37.62,55.75</coordinates>") && kml.trim().endsWith("</kml>"))
    }
}
