/*
 * Downloads a ZIP archive over HTTP with OkHttp, extracts only the entries whose names are listed
 * in the input, and writes them one after another into one file in the app's CLF directory. On a
 * successful response it returns output data holding the file URI, the ClfType ordinal and
 * is_download=true, under the key names the import worker reads; an unsuccessful response is
 * closed and the work fails.
 */
package com.dalvavel.netmonitor.db.download

import android.content.Context
import android.net.Uri
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.ads.AppFileStorage
import app.cell.model.ClfType
import app.network.info.await
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.util.zip.ZipInputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

@HiltWorker
class MultipleClfZipDownloadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val client: OkHttpClient,
    private val appFilesProvider: AppFileStorage
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val url = inputData.getString(KEY_URL)
        val filename = inputData.getString(KEY_FILENAME)
        // Entry names to keep; without this input the array is empty, no entry matches and the
        // output file ends up empty.
        val appendFilenameList: Array<String> =
            inputData.getStringArray(KEY_COMBINED_FILENAME_LIST) ?: emptyArray()
        val clfTypeOrdinal = inputData.getInt(KEY_CLF_TYPE, -1)
        // Converted to the enum only for logging and to pass its ordinal on unchanged.
        val clfType = ClfType.values()[clfTypeOrdinal]

        Timber.i("doWork: url=$url, filename=$filename, appendFilenameList=$appendFilenameList, clfType=$clfType")

        val request = Request.Builder()
            .url(url!!)
            .build()
        val call = client.newCall(request)
        val response = call.await()

        Timber.d("doWork: response=$response")

        if (response.isSuccessful) {
            // mkdir creates only the last directory level and its result is ignored, so an
            // existing directory is fine; outputStream() overwrites any file with the same name.
            val file = File(appFilesProvider.clfDir().apply { mkdir() }, filename!!)
            // all listed archive entries are written one after another into a single file
            response.body?.byteStream().use { inputStream ->
                ZipInputStream(inputStream).use { zipIn ->
                    file.outputStream().use { fileOut ->
                        while (true) {
                            val zipEntry = zipIn.nextEntry ?: break
                            Timber.d("doWork: zipEntry=$zipEntry")
                            // Matching uses the full entry name, including any path inside the
                            // archive; unlisted entries are passed over by the next nextEntry
                            // call. Matching entries are appended in archive order, not list
                            // order.
                            if (appendFilenameList.contains(zipEntry.name)) {
                                zipIn.copyTo(fileOut)
                                zipIn.closeEntry()
                            }
                        }
                    }
                }
            }

            val outputData = Data.Builder()
                .putString(KEY_URI, Uri.fromFile(file).toString())
                .putInt(KEY_CLF_TYPE, clfType.ordinal)
                .putBoolean(KEY_IS_DOWNLOAD, true)
                .build()
            return Result.success(outputData)
        } else {
            response.close()
            return Result.failure()
        }
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_FILENAME = "filename"
        private const val KEY_COMBINED_FILENAME_LIST = "combined_filename_list"
        private const val KEY_CLF_TYPE = "clf_type"
        private const val KEY_URI = "uri"
        private const val KEY_IS_DOWNLOAD = "is_download"
    }
}
