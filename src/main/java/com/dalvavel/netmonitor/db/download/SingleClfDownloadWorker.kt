/*
 * Downloads one file over HTTP with OkHttp and saves the response body unchanged under the given
 * name in the app's CLF directory. Success returns output data with the file URI, the ClfType
 * ordinal and is_download=true, under the key names the import worker reads; an unsuccessful
 * response is closed and the work fails.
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
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

@HiltWorker
class SingleClfDownloadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val client: OkHttpClient,
    private val appFilesProvider: AppFileStorage
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val url = inputData.getString(KEY_URL)
        val filename = inputData.getString(KEY_FILENAME)
        val clfTypeOrdinal = inputData.getInt(KEY_CLF_TYPE, -1)
        // Converted to the enum only for logging and to pass its ordinal on unchanged.
        val clfType = ClfType.values()[clfTypeOrdinal]

        Timber.i("doWork: url=$url, filename=$filename, clfType=$clfType")

        val request = Request.Builder()
            .url(url!!)
            .build()
        val call = client.newCall(request)
        val response = call.await()

        Timber.d("doWork: response=$response")

        if (response.isSuccessful) {
            // mkdir creates only the last directory level and its result is ignored;
            // outputStream() overwrites any file with the same name.
            val file = File(appFilesProvider.clfDir().apply { mkdir() }, filename!!)
            // If the body is null the ?.use chain writes nothing and creates no file, while the
            // output data below is still built.
            response.body?.byteStream()
                ?.use { inputStream ->
                    file.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }

            val outputData = Data.Builder()
                .putString(KEY_URI, Uri.fromFile(file).toString())
                .putInt(KEY_CLF_TYPE, clfType.ordinal)
                .putBoolean(KEY_IS_DOWNLOAD, true)
                .build()
            return Result.success(outputData)
        } else {
            // The body is closed here because only the success path consumes and closes it through
            // use.
            response.close()
            return Result.failure()
        }
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_FILENAME = "filename"
        private const val KEY_CLF_TYPE = "clf_type"
        private const val KEY_URI = "uri"
        private const val KEY_IS_DOWNLOAD = "is_download"
    }
}
