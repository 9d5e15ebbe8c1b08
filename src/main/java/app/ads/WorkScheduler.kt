/*
 * Builds WorkManager one-time jobs that export cell data or logs to CLF or KML files, import a CLF
 * file, or download CLF data and then import it. Each method packs its arguments into the worker's
 * input Data, with Uris stored as strings and enums as their ordinal, so each worker must read the
 * same keys and rely on the same enum order. Exports and the local import are enqueued as single
 * unique jobs. Every download path chains a download request that needs a network connection to a
 * ClfImportWorker, all under the shared unique name "clf_download_import_work".
 */
package app.ads

import android.net.Uri
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.logdb.CellChange
import app.cell.model.ClfType
import app.quadano.UnitsOfMeasurement
import app.network.info.DownloadFileInfo
import com.dalvavel.netmonitor.db.clf.CellClfExportWorker
import com.dalvavel.netmonitor.db.clf.ClfImportWorker
import com.dalvavel.netmonitor.db.download.MultipleClfZipDownloadWorker
import com.dalvavel.netmonitor.db.download.SingleClfDownloadWorker
import com.dalvavel.netmonitor.db.download.belnetmon.BelnetmonDownloadWorker
import com.dalvavel.netmonitor.db.download.btsearch.BtsearchDownloadWorker
import com.dalvavel.netmonitor.db.log.LogClfExportWorker
import com.dalvavel.netmonitor.db.log.LogKmlExportWorker
import javax.inject.Inject

/**
 * Only the injected WorkManager is kept as state, so calls from different places go to the same
 * queue.
 */
class WorkScheduler @Inject constructor(private val workManager: WorkManager) {

    /**
     * Holds the same five strings passed as unique names below; a new unique name used in a method
     * does not appear here unless it is added by hand.
     */
    companion object {
        // Unique work names of every job this scheduler can enqueue
        val WORK_NAMES = arrayOf(
            "log_clf_export_work",
            "log_kml_export_work",
            "cell_clf_export_work",
            "clf_import_work",
            "clf_download_import_work"
        )
    }

    /**
     * A null mcc or mnc is stored as a null entry, which the worker reads back as null. clf_type
     * is the enum ordinal, so reordering ClfType changes what an already queued request means.
     */
    fun enqueueCellClfExport(mcc: String?, mnc: String?, uri: Uri, clfType: ClfType) {
        val oneTimeWorkRequest = OneTimeWorkRequestBuilder<CellClfExportWorker>()
            .setInputData(
                workDataOf(
                    "mcc" to mcc,
                    "mnc" to mnc,
                    "uri" to uri.toString(),
                    "clf_type" to clfType.ordinal
                )
            )
            .build()
        // With KEEP, a call made while an earlier "cell_clf_export_work" is still pending or
        // running is dropped, together with its uri and filters.
        workManager.enqueueUniqueWork(
            "cell_clf_export_work",
            ExistingWorkPolicy.KEEP,
            oneTimeWorkRequest
        )
    }

    /**
     * The key arrays go into Data as String arrays, so the worker reads them with getStringArray
     * under the same keys.
     */
    fun enqueueBelnetmonDownload(networkKeys: Array<String>, regionKeys: Array<String>) {
        // The CONNECTED constraint is placed on the download only; the import that follows has no
        // constraints and needs no network.
        val downloadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val downloadWorkRequest = OneTimeWorkRequestBuilder<BelnetmonDownloadWorker>()
            .setConstraints(downloadConstraints)
            .setInputData(
                workDataOf(
                    "network_keys" to networkKeys,
                    "region_keys" to regionKeys
                )
            )
            .addTag("clf_download")
            .build()

        // No input is set on the import request. In a chain, WorkManager gives a dependent request
        // the output Data of the request before it, so the import reads what the download worker
        // returns.
        val importWorkRequest = OneTimeWorkRequestBuilder<ClfImportWorker>()
            .addTag("clf_import")
            .build()

        // then() runs the import only after the download succeeds; a failed download also fails
        // the import. All four download methods share this name under KEEP, so a Btsearch or file
        // download requested while this chain is still pending or running is dropped.
        workManager
            .beginUniqueWork(
                "clf_download_import_work",
                ExistingWorkPolicy.KEEP,
                downloadWorkRequest
            )
            .then(importWorkRequest)
            .enqueue()
    }

    /**
     * Matches enqueueBelnetmonDownload except that BtsearchDownloadWorker does the download; both
     * feed the same import chain and the same unique name.
     */
    fun enqueueBtsearchDownload(networkKeys: Array<String>, regionKeys: Array<String>) {
        val downloadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val downloadWorkRequest = OneTimeWorkRequestBuilder<BtsearchDownloadWorker>()
            .setConstraints(downloadConstraints)
            .setInputData(
                workDataOf(
                    "network_keys" to networkKeys,
                    "region_keys" to regionKeys
                )
            )
            .addTag("clf_download")
            .build()

        val importWorkRequest = OneTimeWorkRequestBuilder<ClfImportWorker>()
            .addTag("clf_import")
            .build()

        workManager
            .beginUniqueWork(
                "clf_download_import_work",
                ExistingWorkPolicy.KEEP,
                downloadWorkRequest
            )
            .then(importWorkRequest)
            .enqueue()
    }

    /**
     * is_download is false here. Chained imports get no such key from this class; they receive
     * only the download worker's output.
     */
    fun enqueueClfImport(uri: Uri, clfType: ClfType) {
        val oneTimeWorkRequest = OneTimeWorkRequestBuilder<ClfImportWorker>()
            .setInputData(
                workDataOf(
                    "uri" to uri.toString(),
                    "clf_type" to clfType.ordinal,
                    "is_download" to false
                )
            )
            .build()
        // Uses a unique name separate from the download chain, so a local import and a download
        // import can be queued at the same time.
        workManager.enqueueUniqueWork(
            "clf_import_work",
            ExistingWorkPolicy.KEEP,
            oneTimeWorkRequest
        )
    }

    /**
     * session_id is stored as a Long, and change_type and units_of_measurement as ordinals, so the
     * worker must decode them in the same way.
     */
    fun enqueueLogClfExport(
        uri: Uri,
        sessionId: Long,
        changeType: CellChange.ChangeType,
        slot: Int,
        searchWithoutLac: Boolean,
        markSearchWithoutLac: Boolean,
        unitsOfMeasurement: UnitsOfMeasurement
    ) {
        val oneTimeWorkRequest = OneTimeWorkRequestBuilder<LogClfExportWorker>()
            .setInputData(
                workDataOf(
                    "uri" to uri.toString(),
                    "session_id" to sessionId,
                    "slot" to slot,
                    "change_type" to changeType.ordinal,
                    "search_without_lac" to searchWithoutLac,
                    "mark_search_without_lac" to markSearchWithoutLac,
                    "units_of_measurement" to unitsOfMeasurement.ordinal
                )
            )
            .build()
        workManager.enqueueUniqueWork(
            "log_clf_export_work",
            ExistingWorkPolicy.KEEP,
            oneTimeWorkRequest
        )
    }

    /**
     * Takes the same inputs as the CLF log export except change_type, and runs under its own
     * unique name, so a CLF and a KML export of a log can run side by side.
     */
    fun enqueueLogKmlExport(
        uri: Uri,
        sessionId: Long,
        slot: Int,
        searchWithoutLac: Boolean,
        markSearchWithoutLac: Boolean,
        unitsOfMeasurement: UnitsOfMeasurement
    ) {
        val oneTimeWorkRequest = OneTimeWorkRequestBuilder<LogKmlExportWorker>()
            .setInputData(
                workDataOf(
                    "uri" to uri.toString(),
                    "session_id" to sessionId,
                    "slot" to slot,
                    "search_without_lac" to searchWithoutLac,
                    "mark_search_without_lac" to markSearchWithoutLac,
                    "units_of_measurement" to unitsOfMeasurement.ordinal
                )
            )
            .build()
        workManager.enqueueUniqueWork(
            "log_kml_export_work",
            ExistingWorkPolicy.KEEP,
            oneTimeWorkRequest
        )
    }

    /**
     * combinedFilenameList is turned into an array because Data accepts arrays but not lists;
     * workDataOf throws on values of unsupported types.
     */
    fun enqueueMultipleClfZipDownload(multipleClfZip: DownloadFileInfo.MultipleClfZip) {
        val downloadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val downloadWorkRequest = OneTimeWorkRequestBuilder<MultipleClfZipDownloadWorker>()
            .setConstraints(downloadConstraints)
            .setInputData(
                workDataOf(
                    "url" to multipleClfZip.urlFilename.url,
                    "filename" to multipleClfZip.urlFilename.filename,
                    "combined_filename_list" to multipleClfZip.combinedFilenameList.toTypedArray(),
                    "clf_type" to multipleClfZip.clfType.ordinal
                )
            )
            .addTag("clf_download")
            .build()

        val importWorkRequest = OneTimeWorkRequestBuilder<ClfImportWorker>()
            .addTag("clf_import")
            .build()

        workManager
            .beginUniqueWork(
                "clf_download_import_work",
                ExistingWorkPolicy.KEEP,
                downloadWorkRequest
            )
            .then(importWorkRequest)
            .enqueue()
    }

    /**
     * Carries one url and filename and no combined filename list; like every download here, it
     * hands its output to a ClfImportWorker.
     */
    fun enqueueSingleClfDownload(singleClf: DownloadFileInfo.SingleClf) {
        val downloadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val downloadWorkRequest = OneTimeWorkRequestBuilder<SingleClfDownloadWorker>()
            .setConstraints(downloadConstraints)
            .setInputData(
                workDataOf(
                    "url" to singleClf.urlFilename.url,
                    "filename" to singleClf.urlFilename.filename,
                    "clf_type" to singleClf.clfType.ordinal
                )
            )
            .addTag("clf_download")
            .build()

        val importWorkRequest = OneTimeWorkRequestBuilder<ClfImportWorker>()
            .addTag("clf_import")
            .build()

        // Shares the download chain's unique name, so a single-file download is dropped while any
        // other download chain is still pending or running.
        workManager
            .beginUniqueWork(
                "clf_download_import_work",
                ExistingWorkPolicy.KEEP,
                downloadWorkRequest
            )
            .then(importWorkRequest)
            .enqueue()
    }
}
