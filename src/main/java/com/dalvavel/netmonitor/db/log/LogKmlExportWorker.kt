/*
 * doWork reads the export parameters from the input data, shows toasts on the main dispatcher and
 * runs exportLogs. exportLogs pages through the log DAO on the IO dispatcher, writes each row
 * through toPlacemark between the KML header and footer, and refreshes one progress notification.
 * The calendar field is shared by all rows, so placemarks are built one at a time.
 */
package com.dalvavel.netmonitor.db.log

import com.dalvavel.netmonitor.R as AppR
import app.radio.RadioInfoFormatter
import android.content.Context
import android.net.Uri
import android.text.format.DateFormat
import android.widget.Toast
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.logdb.CellChange.ChangeType
import app.notification.NotificationHelper
import app.quadano.UnitsOfMeasurement
import com.dalvavel.netmonitor.db.AppDatabase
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

/**
 * Writes the cell changes of one session and slot as KML placemarks at the GPS position where each
 * change was logged; the paging and notifications follow LogClfExportWorker.
 */
@HiltWorker
class LogKmlExportWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val notificationHelper: NotificationHelper,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val appDatabase: AppDatabase,
) : CoroutineWorker(context, workerParams) {
    /**
     * Shared by all rows; toPlacemark sets it to each row's endTime just before formatting.
     */
    private val calendar = Calendar.getInstance()

    override suspend fun doWork(): Result {
        Logger.debug("doWork: %s", inputData)

        val uri = Uri.parse(inputData.getString(KEY_URI))
        val sessionId = inputData.getLong(KEY_SESSION_ID, 0)
        val slot = inputData.getInt(KEY_SLOT, 0)
        val searchWithoutLac = inputData.getBoolean(KEY_SEARCH_WITHOUT_LAC, false)
        val markSearchWithoutLac = inputData.getBoolean(KEY_MARK_SEARCH_WITHOUT_LAC, false)
        // The unit arrives as an enum ordinal; absent input falls back to METRIC's ordinal.
        val unitsOfMeasurement =
            UnitsOfMeasurement.entries[inputData.getInt(KEY_UNITS_OF_MEASUREMENT, UnitsOfMeasurement.METRIC.ordinal)]

        withContext(mainDispatcher) {
            Toast.makeText(context, context.getString(AppR.string.export_started, "KML"), Toast.LENGTH_SHORT).show()
        }
        val startMillis = System.currentTimeMillis()
        // size is the row count from count(), not the number of placemarks written, so rows left
        // out for lacking a position are still counted.
        val size = exportLogs(uri!!, sessionId, slot, searchWithoutLac, markSearchWithoutLac, unitsOfMeasurement)
        val durationMillis = System.currentTimeMillis() - startMillis

        val resultTitle = context.getString(AppR.string.export_completed, "KML")
        // The duration is truncated to whole seconds, so 2500 ms shows as 2.
        val resultMessage = context.getString(
            AppR.string.export_result_message,
            size,
            TimeUnit.MILLISECONDS.toSeconds(durationMillis),
        )

        withContext(mainDispatcher) {
            Toast.makeText(context, "$resultTitle\n$resultMessage", Toast.LENGTH_LONG).show()
        }
        // Posting under NOTIFICATION_ID, the same id the progress notifications use, replaces the
        // progress notification with the result.
        notificationHelper.notify(NOTIFICATION_ID, notificationHelper.createResultNotification(resultTitle, resultMessage))

        return Result.success()
    }

    private suspend fun exportLogs(
        uri: Uri,
        sessionId: Long,
        slot: Int,
        searchWithoutLac: Boolean,
        markSearchWithoutLac: Boolean,
        unitsOfMeasurement: UnitsOfMeasurement,
    ) = withContext(ioDispatcher) {
        // The count and the pages both take only CELL changes of this session and slot.
        val totalSize = appDatabase.logDao().count(sessionId, ChangeType.CELL, slot).toLong()
        showProgressNotification(0L, totalSize)
        var currentSize = 0L
        try {
            // Mode "wt" truncates any earlier content at the URI, so a rerun does not append to an
            // old export.
            val os = context.contentResolver.openOutputStream(uri, "wt")!!
            BufferedWriter(OutputStreamWriter(os)).use { writer ->
                writer.write(KML_HEADER)
                var lastId = 0L
                var page = appDatabase.logDao().getPage(
                    searchWithoutLac, markSearchWithoutLac, sessionId, ChangeType.CELL, slot, lastId, PAGE_SIZE
                )
                while (page.isNotEmpty()) {
                    // lastId takes the last row's startTime and is passed to the next getPage
                    // call; the loop ends when a page comes back empty.
                    lastId = page.last().startTime
                    page.forEach { entry ->
                        entry.toPlacemark(unitsOfMeasurement)?.let { writer.write(it) }
                    }
                    writer.flush()
                    currentSize += page.size
                    // Capped at the counted total, so 1200 paged rows against a count of 1000 show
                    // 1000/1000.
                    showProgressNotification(minOf(currentSize, totalSize), totalSize)

                    page = appDatabase.logDao().getPage(
                        searchWithoutLac, markSearchWithoutLac, sessionId, ChangeType.CELL, slot, lastId, PAGE_SIZE
                    )
                }
                writer.write(KML_FOOTER)
            }
        } catch (e: Exception) {
            // Logging and then rethrowing makes the worker fail, which skips the completion toast
            // and the result notification.
            Logger.error(e)
            throw e
        }

        totalSize
    }

    /**
     * A change logged without a GPS position has no place on the map and is left out.
     */
    private fun CellMeasurementEntity.toPlacemark(unitsOfMeasurement: UnitsOfMeasurement): String? {
        // signalQuality is read as the latitude and signalLevel as the longitude, both in
        // millionths of a degree; if either is null, the row is skipped.
        val lat = signalQuality ?: return null
        val lon = signalLevel ?: return null
        val entityCell = cellEntity
        calendar.timeInMillis = endTime
        // For example "257-1 1234/5678", with the cid taken from ClfUtils.cid; a row without a
        // cell entity is named "-".
        val name = entityCell?.let { "${it.mcc}-${it.mnc} ${it.lac}/${ClfUtils.cid(it)}" } ?: "-"
        val info = RadioInfoFormatter.getInfoOrUnknown(ClfUtils.radioInfo(this, unitsOfMeasurement))
        // A missing signal strength is written as 99 dBm, and the timestamp is the row's endTime
        // in local time without a zone offset. KML lists coordinates as longitude then latitude,
        // so a latitude of 53900000 and a longitude of 27500000 give 27.5,53.9.
        return "<Placemark><name>${escape(name)}</name>" +
            "<description>${escape(info)}; ${signalStrength ?: 99} dBm</description>" +
            "<TimeStamp><when>${DateFormat.format(TIME_PATTERN, calendar)}</when></TimeStamp>" +
            "<Point><coordinates>${lon / 1000000.0},${lat / 1000000.0}</coordinates></Point></Placemark>\n"
    }

    /**
     * Ampersands are replaced first, so the entities made for < and > are not escaped again;
     * "a<b&c" becomes "a&lt;b&amp;c".
     */
    private fun escape(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    /**
     * Called with 0 before the first page and again after each page.
     */
    private fun showProgressNotification(currentSize: Long, totalSize: Long) {
        val progressTitle = context.getString(AppR.string.export_in_progress, "KML")
        notificationHelper.notify(
            NOTIFICATION_ID,
            notificationHelper.createProgressNotification(progressTitle, "$currentSize/$totalSize", totalSize, currentSize),
        )
    }

    companion object {
        private const val KEY_URI = "uri"
        private const val KEY_SESSION_ID = "session_id"
        private const val KEY_SLOT = "slot"
        private const val KEY_SEARCH_WITHOUT_LAC = "search_without_lac"
        private const val KEY_MARK_SEARCH_WITHOUT_LAC = "mark_search_without_lac"
        private const val KEY_UNITS_OF_MEASUREMENT = "units_of_measurement"
        private const val NOTIFICATION_ID = 201
        private const val PAGE_SIZE = 1000L
        private const val TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
        private const val KML_HEADER =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n"
        private const val KML_FOOTER = "</Document></kml>\n"
    }
}
