/*
 * Exports the cell rows matching an MCC/MNC pair into a user-chosen document as CLF text, one
 * formatted line per row, as a background WorkManager job. doWork reads the job inputs, counts the
 * matching rows, opens the target through the content resolver and hands the writer to
 * writeAllClf, which pages through the database and converts each row. Progress and the final
 * outcome share one notification id, so the result notification replaces the progress one.
 * totalCount, writtenCount and elapsedSeconds are reset at the start of each run and read by
 * buildResult for the summary text.
 */
package com.dalvavel.netmonitor.db.clf

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import analytics.AnalyticsEvents.ClfEvent
import analytics.AnalyticsLogger
import analytics.AnalyticsParams.ClfTypeMapper
import app.cell.model.ClfItemConverter
import app.cell.model.ClfType
import app.converter.ClfConverter
import app.converter.ClfConverterFactory
import app.notification.NotificationHelper
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.db.AppDatabase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.BufferedWriter
import java.io.IOException
import java.io.OutputStreamWriter
import timber.log.Timber

@HiltWorker
class CellClfExportWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val appDatabase: AppDatabase,
    private val notificationHelper: NotificationHelper,
    private val analyticsTracker: AnalyticsLogger,
    private val factory: ClfConverterFactory
) : CoroutineWorker(context, workerParams) {

    /**
     * Number of matching rows counted before writing; it is the maximum of the progress bar.
     */
    private var totalCount = 0
    /**
     * Rows written so far, advanced a whole page at a time; shown as progress and in the done
     * message.
     */
    private var writtenCount = 0
    /**
     * Whole seconds spent writing, set only on success; integer division drops the remainder, so 2
     * 900 ms gives 2.
     */
    private var elapsedSeconds = 0

    override suspend fun doWork(): Result {
        val mcc = inputData.getString("mcc")
        val mnc = inputData.getString("mnc")
        val fileUri = Uri.parse(inputData.getString("uri"))
        val clfTypeOrdinal = inputData.getInt("clf_type", -1)
        // The stored ordinal indexes ClfType.values(), so it depends on the enum's declaration
        // order.
        val clfType = ClfType.values()[clfTypeOrdinal]

        analyticsTracker.log(
            ClfEvent.exportCellClfStarted(
                ClfTypeMapper.map(clfType.ordinal)
            )
        )

        writtenCount = 0
        elapsedSeconds = 0
        totalCount = appDatabase.cellDao().countCells(mcc, mnc)

        val writer = try {
            // Mode "wt" opens for writing and truncates, so a re-export replaces the document's
            // old content instead of appending to it.
            val outputStream = context.contentResolver.openOutputStream(fileUri, "wt")
            BufferedWriter(OutputStreamWriter(outputStream))
        } catch (e: IOException) {
            Timber.e(e)
            // A failure to open posts the error notification and ends the work as failed before
            // any row is read.
            return buildResult(RESULT_ERROR)
        }

        val startTime = System.currentTimeMillis()
        // An IOException while writing becomes RESULT_ERROR; the finally block closes the writer
        // on both paths and only logs a close failure, so the result already computed is kept.
        val resultCode = try {
            writeAllClf(mcc, mnc, clfType, writer)
        } catch (e: IOException) {
            Timber.e(e)
            RESULT_ERROR
        } finally {
            try {
                writer.close()
            } catch (e: IOException) {
                Timber.e(e)
            }
        }

        if (resultCode == RESULT_OK) {
            elapsedSeconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        }

        return buildResult(resultCode)
    }

    private fun writeAllClf(
        mcc: String?,
        mnc: String?,
        clfType: ClfType,
        writer: BufferedWriter
    ): Int {
        val converter: ClfConverter = factory.create(clfType)
        // Zero means no progress notification has been shown yet, so the first pass posts one at
        // once.
        var progressNotificationUpdateTime: Long = 0
        var offset: Long = 0
        while (true) {
            val currentTime = SystemClock.elapsedRealtime()
            // Limits updates to one per 500 ms of elapsedRealtime, which is monotonic, so
            // wall-clock changes do not affect the interval.
            if (progressNotificationUpdateTime == 0L || currentTime >= progressNotificationUpdateTime + PROGRESS_NOTIFICATION_UPDATE_MS) {
                updateProgressNotification(writtenCount)
                progressNotificationUpdateTime = currentTime
            }

            // Fetches the next page of up to 500 rows starting at offset; the third pass asks for
            // rows from offset 1000.
            val cells = appDatabase.cellDao().getCells(mcc, mnc, offset, CHUNK_SIZE_LIMIT.toLong())
            val count = cells.size
            // An empty page ends the loop, so an MCC/MNC with no rows yields an empty file and
            // RESULT_OK.
            if (count <= 0) {
                break
            }

            for (i in 0..<count) {
                val clfCell = ClfItemConverter.toClfItem(cells[i])
                val clfString = converter.format(clfCell)
                writer.write(clfString)
                writer.newLine()
            }
            writtenCount += count
            // Offset moves by the full page size; with 1 203 rows the pages hold 500, 500 and 203,
            // and the query at offset 1500 returns nothing and stops the loop.
            offset += CHUNK_SIZE_LIMIT
        }
        writer.close()
        return RESULT_OK
    }

    private fun updateProgressNotification(progress: Int) {
        val notification =
            notificationHelper.buildProgressNotification(false, totalCount, progress)
        notificationHelper.notify(CELL_CLF_EXPORT_NOTIFICATION_ID, notification)
    }

    /**
     * Turns the internal code into a summary notification and a WorkManager result; only RESULT_OK
     * gives success, and any other code gets an empty message and failure.
     */
    private fun buildResult(result: Int): Result {
        val text = when (result) {
            RESULT_OK -> {
                context.getString(
                    R.string.cell_clf_export_done,
                    writtenCount,
                    elapsedSeconds
                )
            }

            RESULT_ERROR -> {
                context.getString(R.string.cell_clf_export_failed)
            }

            else -> {
                ""
            }
        }

        val resultNotification = notificationHelper.buildResultNotification(false, text)
        notificationHelper.notify(CELL_CLF_EXPORT_NOTIFICATION_ID, resultNotification)

        return if (result == RESULT_OK) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    companion object {
        private const val PROGRESS_NOTIFICATION_UPDATE_MS = 500L
        private const val CHUNK_SIZE_LIMIT = 500
        private const val CELL_CLF_EXPORT_NOTIFICATION_ID = 551
        private const val RESULT_OK = 0
        private const val RESULT_ERROR = -1
    }
}
