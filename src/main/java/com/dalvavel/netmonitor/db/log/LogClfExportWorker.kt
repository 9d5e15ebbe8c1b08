/*
 * Exports one logged session's cell measurements as a CLF text file to a URI chosen by the caller,
 * running as a WorkManager job. doWork reads the export options from the input data, shows a start
 * toast on the main thread and calls exportLogs on the IO dispatcher. exportLogs pages through the
 * log table, maps each row with toClfRecord and writes one line per record, updating a progress
 * notification as it goes. When it finishes, a result toast and a result notification reuse the
 * progress notification's id, so the result replaces the progress bar.
 */
package com.dalvavel.netmonitor.db.log

import com.dalvavel.netmonitor.R as AppR
import app.radio.RadioInfoFormatter
import androidx.hilt.work.HiltWorker
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.format.DateFormat
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import analytics.AnalyticsEvents.ClfEvent
import analytics.AnalyticsLogger
import analytics.AnalyticsParams.ChangeTypeMapper
import com.dalvavel.netmonitor.db.AppDatabase
import app.logdb.CellChange.ChangeType
import app.notification.NotificationHelper
import app.quadano.UnitsOfMeasurement
import coroutines.IoDispatcher
import coroutines.MainDispatcher
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import geolocation.entity.CellMeasurementEntity
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger

@HiltWorker
class LogClfExportWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val notificationHelper: NotificationHelper,
    private val analyticsTracker: AnalyticsLogger,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val appDatabase: AppDatabase,
) : CoroutineWorker(context, workerParams) {
    /**
     * One Calendar is reused for every record: toClfRecord sets its time before each format call,
     * which works because pages are mapped one by one within a single coroutine.
     */
    private val calendar = Calendar.getInstance()

    override suspend fun doWork(): Result {
        Logger.debug("doWork: %s", inputData)

        val uri = Uri.parse(inputData.getString(KEY_URI))
        val sessionId = inputData.getLong(KEY_SESSION_ID, 0)
        // Enums arrive as ordinals; an ordinal outside the entries range throws before any export
        // work starts.
        val changeType = ChangeType.entries[inputData.getInt(KEY_CHANGE_TYPE, ChangeType.CELL.ordinal)]
        val slot = inputData.getInt(KEY_SLOT, 0)
        val searchWithoutLac = inputData.getBoolean(KEY_SEARCH_WITHOUT_LAC, false)
        val markSearchWithoutLac = inputData.getBoolean(KEY_MARK_SEARCH_WITHOUT_LAC, false)
        val unitsOfMeasurement =
            UnitsOfMeasurement.entries[inputData.getInt(KEY_UNITS_OF_MEASUREMENT, UnitsOfMeasurement.METRIC.ordinal)]

        analyticsTracker.log(ClfEvent.exportLogClfStarted(ChangeTypeMapper.map(changeType)))

        // Toasts need the main thread, while doWork itself may run elsewhere.
        withContext(mainDispatcher) {
            Toast.makeText(context, context.getString(AppR.string.export_started, "CLF"), Toast.LENGTH_SHORT).show()
        }
        val startMillis = System.currentTimeMillis()
        val size = exportLogs(uri!!, sessionId, changeType, slot, searchWithoutLac, markSearchWithoutLac, unitsOfMeasurement)
        // Wall-clock duration is shown in whole seconds, truncated, so 2900 ms is reported as 2.
        val durationMillis = System.currentTimeMillis() - startMillis

        val resultTitle = context.getString(AppR.string.export_completed, "CLF")
        val resultMessage = context.getString(
            AppR.string.export_result_message,
            size,
            TimeUnit.MILLISECONDS.toSeconds(durationMillis),
        )

        withContext(mainDispatcher) {
            Toast.makeText(context, "$resultTitle\n$resultMessage", Toast.LENGTH_LONG).show()
        }
        val resultNotification = notificationHelper.createResultNotification(resultTitle, resultMessage)
        // Id 200 matches showProgressNotification, so this replaces the last progress
        // notification.
        notificationHelper.notify(200, resultNotification)

        return Result.success()
    }

    private suspend fun exportLogs(
        uri: Uri,
        sessionId: Long,
        changeType: ChangeType,
        slot: Int,
        searchWithoutLac: Boolean,
        markSearchWithoutLac: Boolean,
        unitsOfMeasurement: UnitsOfMeasurement,
    ) = withContext(ioDispatcher) {
        // The reported size is this count, not the number of lines actually written, and it is
        // also the denominator for progress.
        val totalSize = appDatabase.logDao().count(sessionId, changeType, slot).toLong()
        showProgressNotification(0L, totalSize)
        var currentSize = 0L
        val startMillis = SystemClock.elapsedRealtime()
        var lastUpdateMillis = startMillis
        // Progress is reported in 5% steps. With 10000 rows and pages of 1000, the first page
        // gives 0.10 > 0.05 and the threshold moves only to 0.10; the second page gives 0.20 and
        // it moves to 0.15. The threshold advances once per page, and an update is also skipped if
        // less than 500 ms has passed.
        var lastPercentage = 0.05f
        var openWriter: BufferedWriter? = null
        try {
            // Mode "wt" truncates any existing content; a null stream from the provider throws
            // here.
            val os = context.contentResolver.openOutputStream(uri, "wt")!!
            val writer = BufferedWriter(OutputStreamWriter(os))
            // Kept outside the try so finally can close the writer when an exception occurs
            // mid-export.
            openWriter = writer
            var lastId = 0L
            var page = appDatabase.logDao().getPage(
                searchWithoutLac, markSearchWithoutLac, sessionId, changeType, slot, lastId, PAGE_SIZE
            )
            while (page.isNotEmpty()) {
                // Paging is keyed on the last row's startTime, passed as the cursor to the next
                // getPage call, rather than on an offset.
                lastId = page.last().startTime
                val records = page.map { it.toClfRecord(unitsOfMeasurement) }
                records.forEach { record ->
                    writer.write(record.toLine())
                    writer.newLine()
                }
                // Flushed after each page so written data reaches the stream before the next
                // query.
                writer.flush()
                currentSize += records.size

                val currentPercentage = currentSize.toFloat() / totalSize
                if (currentPercentage > lastPercentage) {
                    val currentMillis = SystemClock.elapsedRealtime()
                    if (currentMillis >= lastUpdateMillis + UPDATE_INTERVAL_MILLIS) {
                        // The shown count is capped at totalSize, since the rows counted can
                        // exceed the earlier count.
                        showProgressNotification(minOf(currentSize, totalSize), totalSize)
                        lastUpdateMillis = currentMillis
                    }
                    lastPercentage += 0.05f
                }

                page = appDatabase.logDao().getPage(
                    searchWithoutLac, markSearchWithoutLac, sessionId, changeType, slot, lastId, PAGE_SIZE
                )
            }
            writer.close()
        } catch (e: Exception) {
            Logger.error(e)
            // Rethrown so the work fails instead of reporting success.
            throw e
        } finally {
            // After a normal close this is a second close; any error from it is ignored.
            runCatching { openWriter?.close() }
        }

        totalSize
    }

    private fun CellMeasurementEntity.toClfRecord(unitsOfMeasurement: UnitsOfMeasurement) : ClfRecord {
        val entityCell = cellEntity

        // The record's date and time both come from endTime.
        calendar.timeInMillis = endTime

        // Missing cell data falls back to 0, "0" or "-". The two coordinates are stored as
        // millionths, so 52123456 becomes 52.123456. A missing signalStrength is written as 99.
        return ClfRecord(
            DateFormat.format(DATE_PATTERN, calendar).toString(),
            DateFormat.format(TIME_PATTERN, calendar).toString(),
            entityCell?.let { ClfUtils.cid(entityCell) } ?: 0L,
            entityCell?.lac ?: 0,
            entityCell?.let { ClfUtils.cidOrNull(it) }?.takeIf { cid -> cid != 0L }?.toString() ?: "-",
            entityCell?.mcc ?: "0",
            entityCell?.mnc ?: "0",
            signalQuality?.let { lat -> lat / 1000000.0 } ?: 0.0,
            signalLevel?.let { lon -> lon / 1000000.0 } ?: 0.0,
            signalStrength ?: 99,
            RadioInfoFormatter.getInfoOrUnknown(ClfUtils.radioInfo(this, unitsOfMeasurement)),
        )
    }

    /**
     * Posted under the same id each time, so each call updates one notification instead of adding
     * another.
     */
    private fun showProgressNotification(currentSize: Long, totalSize: Long) {
        val progressTitle = context.getString(AppR.string.export_in_progress, "CLF")
        val progressMessage = "$currentSize/$totalSize"
        val progressNotification = notificationHelper.createProgressNotification(
            progressTitle, progressMessage, totalSize, currentSize
        )
        notificationHelper.notify(200, progressNotification)
    }

    companion object {
        private const val KEY_URI = "uri"
        private const val KEY_SESSION_ID = "session_id"
        private const val KEY_CHANGE_TYPE = "change_type"
        private const val KEY_SLOT = "slot"
        private const val KEY_SEARCH_WITHOUT_LAC = "search_without_lac"
        private const val KEY_MARK_SEARCH_WITHOUT_LAC = "mark_search_without_lac"
        private const val KEY_UNITS_OF_MEASUREMENT = "units_of_measurement"
        /**
         * Rows fetched per getPage call.
         */
        private const val PAGE_SIZE = 1000L
        /**
         * Minimum gap between progress notification updates.
         */
        private const val UPDATE_INTERVAL_MILLIS = 500L
        private const val DATE_PATTERN = "yyyyMMdd"
        private const val TIME_PATTERN = "kkmmss"
    }
}
