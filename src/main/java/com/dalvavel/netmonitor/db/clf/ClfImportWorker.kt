/*
 * Reads a CLF text file from a URI line by line, parses each line into a cell record and stores
 * the usable ones in the database in batches, as a background WorkManager job. doWork resets the
 * counters, measures the file with getFileSize, opens the stream and hands the reader to
 * importLines; progress is tracked in bytes against that size. importLines parses with a converter
 * chosen from the ClfType ordinal, keeps records carrying info or a location, and inserts every
 * 500 kept records plus a final partial batch. buildResult then posts the summary under the
 * notification id used for progress and maps the code to success or failure.
 */
package com.dalvavel.netmonitor.db.clf

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import android.provider.OpenableColumns
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import analytics.AnalyticsEvents.ClfEvent
import analytics.AnalyticsLogger
import analytics.AnalyticsParams.ClfTypeMapper
import app.cell.model.ClfItemConverter
import app.cell.model.ClfType
import app.cell.model.hasInfo
import app.cell.model.hasLocation
import app.clf.CellRecord
import app.converter.ClfConverterFactory
import app.notification.NotificationHelper
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.db.AppDatabase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import timber.log.Timber

@HiltWorker
class ClfImportWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val appDatabase: AppDatabase,
    private val notificationHelper: NotificationHelper,
    private val analyticsTracker: AnalyticsLogger,
    private val factory: ClfConverterFactory
) : CoroutineWorker(context, workerParams) {

    /**
     * Byte size from getFileSize converted to Int, or 0 when the size cannot be found; it is the
     * progress maximum.
     */
    private var totalBytes = 0
    /**
     * Records actually inserted, counted per flushed batch; lines skipped or dropped are not
     * included.
     */
    private var importedCount = 0
    private var elapsedSeconds = 0

    override suspend fun doWork(): Result {
        val fileUri = Uri.parse(inputData.getString("uri"))
        val clfTypeOrdinal = inputData.getInt("clf_type", -1)
        // The stored ordinal indexes ClfType.values(), so it depends on the enum's declaration
        // order.
        val clfType = ClfType.values()[clfTypeOrdinal]
        // The download workers put is_download=true into their output data; any other caller gets
        // the false default.
        val isDownload = inputData.getBoolean("is_download", false)

        Timber.i("doWork: uri=$fileUri, clfType=$clfType, isDownload=$isDownload")

        analyticsTracker.log(
            ClfEvent.importClfStarted(
                ClfTypeMapper.map(clfType.ordinal),
                isDownload
            )
        )

        importedCount = 0
        elapsedSeconds = 0
        totalBytes = getFileSize(fileUri).toInt()

        val reader = try {
            // Only FileNotFoundException is caught, which is what openInputStream throws when the
            // URI cannot be opened.
            val inputStream = context.contentResolver.openInputStream(fileUri)
            BufferedReader(InputStreamReader(inputStream))
        } catch (e: FileNotFoundException) {
            Timber.e(e)
            return buildResult(RESULT_ERROR)
        }

        val startTime = System.currentTimeMillis()

        // Shows an empty bar at once, because importLines posts its first update only after about
        // a tenth of the bytes.
        updateProgressNotification(0)

        // An IOException while reading becomes RESULT_ERROR; the reader is closed on both paths
        // and a close failure is only logged.
        val resultCode = try {
            importLines(clfType, reader)
        } catch (e: IOException) {
            Timber.e(e)
            RESULT_ERROR
        } finally {
            try {
                reader.close()
            } catch (e: IOException) {
                Timber.e(e)
            }
        }

        if (resultCode == RESULT_OK) {
            // Sets the bar to full, since the byte estimate in importLines need not land exactly
            // on totalBytes.
            updateProgressNotification(totalBytes)
            elapsedSeconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        }

        return buildResult(resultCode)
    }

    private fun importLines(clfType: ClfType, reader: BufferedReader): Int {
        val buf = mutableListOf<CellRecord>()
        val converter = factory.create(clfType)
        val importFileStartTime = SystemClock.elapsedRealtimeNanos()
        var progressNotificationUpdateTime: Long = 0
        var linesCount = 0
        var size = 0
        // Next fraction of totalBytes at which an update is considered; it climbs in steps of 0.1.
        var progress = 0.1f

        Timber.d("importFile START")

        while (true) {
            val line = reader.readLine() ?: break
            linesCount++

            // two extra bytes per line approximate the line terminator
            size += line.toByteArray().size + 2
            // With totalBytes 10 000, passing 1 000 bytes triggers a check and progress becomes
            // 0.2; the step advances even when the 500 ms throttle suppresses the notification.
            // With totalBytes 0 the float division gives Infinity, so every line reaches the
            // throttle check.
            if ((size.toFloat() / totalBytes) > progress) {
                val currentTime = SystemClock.elapsedRealtime()
                if (progressNotificationUpdateTime == 0L ||
                    currentTime >= progressNotificationUpdateTime + PROGRESS_NOTIFICATION_UPDATE_MS
                ) {
                    updateProgressNotification(size)
                    progressNotificationUpdateTime = currentTime
                }
                progress += 0.1f
            }

            // Lines the converter cannot parse, or that give no record, are skipped but still
            // count toward linesCount and byte progress.
            val clfLine = converter.parseLine(line) ?: continue
            val cell = ClfItemConverter.toClfRecord(clfLine) ?: continue
            // Cells with neither info nor a location are dropped.
            if (cell.hasInfo() || cell.hasLocation()) {
                buf.add(cell)
            }

            // Records are added one at a time, so the buffer reaches the limit exactly at 500 and
            // is inserted and cleared there.
            if (buf.size == CHUNK_SIZE_LIMIT) {
                appDatabase.clfDao().insertAll(buf)
                importedCount += buf.size
                buf.clear()
            }
        }

        // Inserts the remainder; 1 234 kept records end as two batches of 500 and a final 234.
        if (buf.isNotEmpty()) {
            appDatabase.clfDao().insertAll(buf)
            importedCount += buf.size
            buf.clear()
        }

        val importFileEndTime = SystemClock.elapsedRealtimeNanos()
        // The logged ratio compares inserted records with all lines read, so unparsed and dropped
        // lines show as the gap.
        Timber.d("importFile END: time=${TimeUnit.NANOSECONDS.toMillis(importFileEndTime - importFileStartTime)}, lines=$importedCount/$linesCount")
        return RESULT_OK
    }

    /**
     * Progress here is measured in bytes read against totalBytes rather than in records.
     */
    private fun updateProgressNotification(progress: Int) {
        val notification =
            notificationHelper.buildProgressNotification(true, totalBytes, progress)
        notificationHelper.notify(CLF_IMPORTER_NOTIFICATION_ID, notification)
    }

    private fun buildResult(result: Int): Result {
        val text = when (result) {
            RESULT_OK -> {
                context.getString(
                    R.string.clf_import_done,
                    importedCount,
                    elapsedSeconds
                )
            }

            RESULT_ERROR -> {
                context.getString(R.string.clf_import_failed)
            }

            else -> {
                ""
            }
        }

        val resultNotification = notificationHelper.buildResultNotification(true, text)
        notificationHelper.notify(CLF_IMPORTER_NOTIFICATION_ID, resultNotification)

        return if (result == RESULT_OK) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    /**
     * File URIs use the file's length; other URIs read OpenableColumns.SIZE from the provider's
     * first row. A file URI without a path, a null cursor or an empty cursor gives 0. use closes
     * the cursor and does nothing when it is null.
     */
    private fun getFileSize(uri: Uri): Long {
        return if (uri.scheme == "file") {
            val filePath = uri.path
            if (filePath != null) {
                File(filePath).length()
            } else {
                0
            }
        } else {
            val cursor: Cursor? =
                context.contentResolver.query(uri, null, null, null, null)
            cursor.use {
                var size: Long = 0
                if (cursor != null && cursor.moveToFirst()) {
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    size = cursor.getLong(sizeIndex)
                }
                size
            }
        }
    }

    companion object {
        private const val PROGRESS_NOTIFICATION_UPDATE_MS = 500L
        private const val CHUNK_SIZE_LIMIT = 500
        private const val CLF_IMPORTER_NOTIFICATION_ID = 400
        private const val RESULT_OK = 0
        private const val RESULT_ERROR = -1
    }
}
