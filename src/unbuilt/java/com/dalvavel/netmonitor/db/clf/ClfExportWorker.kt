/*
 * Exports cell records from AppDatabase that match the optional mcc and mnc to a document Uri, one
 * line per record in the chosen ClfType format, as a WorkManager coroutine task. doWork reads the
 * input data, tracks an export event, counts matching rows and opens the Uri. It then passes the
 * writer to writeRecords, which pages through the DAO while updating a progress notification. The
 * shared counters are reset at each doWork. buildResult posts the final notification and returns
 * success or failure.
 */
package com.dalvavel.netmonitor.db.clf

import analytics.AnalyticsTracker
import analytics.ExportEvent
import analytics.ExportType
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import clf.ClfFormatter
import clf.ClfType
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.db.AppDatabase
import java.io.BufferedWriter
import java.io.IOException
import java.io.OutputStreamWriter
import logging.Logger
import notification.NotificationHelper

class ClfExportWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val appDatabase: AppDatabase,
    private val notificationHelper: NotificationHelper,
    private val analyticsTracker: AnalyticsTracker
) : CoroutineWorker(context, workerParams) {

    /**
     * Records read so far, including any the formatter skips; shown in progress and in the success
     * text.
     */
    private var recordCount: Int = 0
    private var durationSeconds: Int = 0
    /**
     * Number of matching rows from the DAO, used as the progress maximum.
     */
    private var totalCount: Int = 0

    /**
     * Returns 0 once the DAO returns an empty page.
     */
    private fun writeRecords(
        mcc: String?,
        mnc: String?,
        clfType: ClfType,
        writer: BufferedWriter
    ): Int {
        var lastUpdateTimeMillis = 0L
        var offset = 0L
        val limit = 500L
        while (true) {
            val currentTimeMillis = SystemClock.elapsedRealtime()
            // Progress is posted at most once per 500 ms of elapsed real time; the first pass
            // always posts because lastUpdateTimeMillis starts at 0.
            if (lastUpdateTimeMillis == 0L || currentTimeMillis >= lastUpdateTimeMillis + 500) {
                lastUpdateTimeMillis = currentTimeMillis
                showProgress(recordCount)
            }

            val records = appDatabase.clfDao().getRecords(mcc, mnc, offset, limit)
            val recordsSize = records.size
            if (recordsSize <= 0) {
                break
            }

            for (i in 0 until recordsSize) {
                // Records the formatter returns null for write nothing but are still counted
                // below.
                ClfFormatter.format(records[i], clfType)?.let {
                    writer.write(it)
                    writer.newLine()
                }
            }

            recordCount += recordsSize
            // For example, 1200 rows give pages at offsets 0, 500 and 1000 (200 rows); offset 1500
            // is then empty and recordCount ends at 1200.
            offset += limit
        }
        writer.close()
        return 0 // OK
    }

    private fun showProgress(progress: Int) {
        val notification = notificationHelper.progressNotification(
            false, totalCount, progress
        )
        // Progress and result use the same id, so each post replaces the previous notification.
        notificationHelper.notify(551, notification)
    }

    /**
     * Error code 0 gives the count-and-duration text, -1 gives the file-error text, and any other
     * code gives empty text.
     */
    private fun buildResult(errorCode: Int): ListenableWorker.Result {
        val notificationText = when (errorCode) {
            0 -> {
                context.getString(
                    R.string.export_cell_result,
                    recordCount,
                    durationSeconds
                )
            }

            -1 -> context.getString(R.string.export_cell_check_file_error)
            else -> ""
        }

        val notification = notificationHelper.resultNotification(false, notificationText)
        notificationHelper.notify(551, notification)

        return if (errorCode == 0) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    override suspend fun doWork(): Result {
        val inputData = inputData
        val mcc = inputData.getString("mcc")
        val mnc = inputData.getString("mnc")
        val uri = Uri.parse(inputData.getString("uri"))
        // The stored integer is used as an index into ClfType.values().
        val clfType = ClfType.values()[inputData.getInt("clf_type", -1)]

        val exportEvent = ExportEvent.create(ExportType.fromOrdinal(clfType.ordinal))
        analyticsTracker.track(exportEvent)

        recordCount = 0
        durationSeconds = 0
        totalCount = appDatabase.clfDao().count(mcc, mnc)

        val writer: BufferedWriter
        try {
            // Mode "wt" truncates any existing content at the Uri.
            val fileOutputStream = context.contentResolver.openOutputStream(uri, "wt")
            writer = BufferedWriter(OutputStreamWriter(fileOutputStream!!))
        } catch (e: IOException) {
            Logger.error(e)
            return buildResult(-1)
        }

        val startTimeMillis = System.currentTimeMillis()
        // Starting at -1 means an IOException while writing yields the file-error failure result.
        var errorCode = -1
        try {
            errorCode = writeRecords(mcc, mnc, clfType, writer)
        } catch (e: IOException) {
            Logger.error(e)
        } finally {
            try {
                writer.close()
            } catch (e: IOException) {
                Logger.error(e)
            }
        }
        if (errorCode == 0) {
            // Integer division drops the fraction, so 2999 ms gives 2 seconds.
            durationSeconds = ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
        }
        return buildResult(errorCode)
    }

    companion object
}
