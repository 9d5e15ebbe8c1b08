/*
 * Posts a form of two fixed fields plus the BtsearchSource network and region parameters whose
 * keys appear in the input data. The request goes out through a copy of the injected client that
 * has a 30-second read timeout. The response body is written unchanged into clfDir under the name
 * given by the Content-Disposition header. Success returns the file's uri, the clfType ordinal of
 * BtsearchSource and is_download set to true. A non-success status or a missing header gives
 * failure, and a name that resolves outside the directory throws SecurityException.
 */
package com.dalvavel.netmonitor.db.download.btsearch

import android.content.Context
import android.net.Uri
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.ads.AppFileStorage
import btsearchsource.BtsearchSource
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.network.info.await
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Downloads a file from www.btsearch.pl and saves it to the app files directory
 */
@HiltWorker
class BtsearchDownloadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val client: OkHttpClient,
    private val appFilesProvider: AppFileStorage
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val networkKeys = inputData.getStringArray("network_keys") ?: emptyArray()
        val regionKeys = inputData.getStringArray("region_keys") ?: emptyArray()

        Timber.i("doWork: networkKeys=${networkKeys.toList()}, regionKeys=${regionKeys.toList()}")

        // Unlike a map, FormBody keeps duplicates, so a key shared by a network and a region is
        // sent twice.
        val builder = FormBody.Builder().apply {
            mapOf(
                "clf" to "clf3",
                "submit" to "Eksportuj"
            ).forEach { addEncoded(it.key, it.value) }
        }

        BtsearchSource.get().networks
            .mapNotNull { it.param }
            .filter { networkKeys.contains(it.key) }
            .forEach { builder.addEncoded(it.key, it.value) }

        BtsearchSource.get().regions
            .map { it.param }
            .filter { regionKeys.contains(it.key) }
            .forEach { builder.addEncoded(it.key, it.value) }

        val request = Request.Builder()
            .url(System.getProperty("netmonitor.btsearchUrl") ?: "http://www.btsearch.pl/convert2clf.php")
            .post(builder.build())
            .build()
        // newBuilder shares the connection pool and dispatcher of the injected client, but the
        // longer read timeout applies only to this call.
        val call =
            client.newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
                .newCall(request)

        val response = call.await()
        Timber.d("doWork: response=$response")

        // The use block closes the response on every branch, including when SecurityException is
        // thrown.
        return response.use { if (response.isSuccessful) {
            val saveDirectory = appFilesProvider.clfDir()
            saveDirectory.mkdir()

            // Only the exact prefix "attachment; filename=" is removed. For example, "attachment;
            // filename=pl.clf" yields the name pl.clf, while any other header layout is kept whole
            // as the file name.
            val saveFileName = response.headers["Content-Disposition"]
                ?.replace("attachment; filename=", "")

            if (saveFileName != null) {
                val saveFile = File(saveDirectory, saveFileName)
                val canonicalPath = saveFile.canonicalPath
                val canonicalDirectoryPath = saveDirectory.canonicalPath
                // The same canonical-path test as the zip case: a name such as ../pl.clf resolves
                // above clfDir and is rejected before any bytes are written.
                if (!canonicalPath.startsWith(canonicalDirectoryPath + File.separator)) {
                    throw SecurityException()
                }
                response.body?.byteStream()?.use { responseStream ->
                    FileOutputStream(saveFile).use { saveStream ->
                        responseStream.copyTo(saveStream)
                    }
                }
                // The output keys match those of the Belnetmon worker, so a consumer can read
                // either result the same way.
                val outputData = Data.Builder()
                    .putString("uri", Uri.fromFile(saveFile).toString())
                    .putInt("clf_type", BtsearchSource.get().clfType.ordinal)
                    .putBoolean("is_download", true)
                    .build()
                Result.success(outputData)
            } else {
                Result.failure()
            }
        } else {
            Result.failure()
        } }
    }

    companion object
}
