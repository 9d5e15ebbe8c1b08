/*
 * Builds a POST form from fixed flags plus the network and region parameters in BelnetmonConfig
 * whose keys appear in the worker's input data. It sends the form with caching disabled and
 * unpacks only the first zip entry of the response into the directory returned by
 * appFilesProvider.clfDir(). On success the output data holds the saved file's uri, the config's
 * clfType ordinal and is_download set to true. A failed HTTP status or an archive with no entries
 * gives Result.failure(), and an entry whose path resolves outside the save directory throws
 * SecurityException.
 */
package com.dalvavel.netmonitor.db.download.belnetmon

import android.content.Context
import android.net.Uri
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.ads.AppFileStorage
import app.config.BelnetmonConfig
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.network.info.await
import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

/**
 * Downloads a zip archive from belnetmon.com and unpacks its first entry into the app files directory
 */
@HiltWorker
class BelnetmonDownloadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val client: OkHttpClient,
    private val appFilesProvider: AppFileStorage
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // A missing key array becomes empty, so no config parameters match and only the fixed
        // flags are sent.
        val networkKeys = inputData.getStringArray("network_keys") ?: emptyArray()
        val regionKeys = inputData.getStringArray("region_keys") ?: emptyArray()

        Timber.i("doWork: networkKeys=${networkKeys.toList()}, regionKeys=${regionKeys.toList()}")

        // This is a mutable map, so each key is sent once; a later put with the same key replaces
        // the earlier value and keeps its original position.
        val params = mutableMapOf(
            "program" to "andr",
            "band2" to "on",
            "band3" to "on",
            "u9" to "on",
            "op[4]" to "on",
            "unite" to "on",
            "oc_sel" to "on",
            "arc" to "on",
            "generate" to "1",
        )

        BelnetmonConfig.INSTANCE.config.networks
            .mapNotNull { it.param }
            .filter { networkKeys.contains(it.key) }
            .forEach { entry ->
                params[entry.key] = entry.value
                // Each of the three operator keys adds its own lt flag plus lt6. For example, keys
                // op[v] and op[m] add lt1, lt2 and a single lt6, because the map holds lt6 only
                // once.
                when (entry.key) {
                    "op[v]" -> {
                        params["lt1"] = "on"
                        params["lt6"] = "on"
                    }
                    "op[m]" -> {
                        params["lt2"] = "on"
                        params["lt6"] = "on"
                    }
                    "op[b]" -> {
                        params["lt4"] = "on"
                        params["lt6"] = "on"
                    }
                }
            }

        // Regions use map rather than mapNotNull, so every region is expected to carry a non-null
        // param.
        BelnetmonConfig.INSTANCE.config.regions
            .map { it.param }
            .filter { regionKeys.contains(it.key) }
            .forEach { entry ->
                params[entry.key] = entry.value
            }

        val body = FormBody.Builder().run {
            for ((key, value) in params) {
                // addEncoded treats names and values as already encoded, so the config must supply
                // them in encoded form.
                addEncoded(key, value)
            }
            build()
        }

        // A system property can replace the default URL. The headers and CacheControl together ask
        // every cache on the way to return a fresh archive.
        val request = Request.Builder()
            .url(System.getProperty("netmonitor.belnetmonUrl") ?: "https://belnetmon.com/generator/netmonitor.php")
            .header("Cache-Control", "no-cache, no-store, must-revalidate")
            .header("Pragma", "no-cache")
            .header("Expires", "0")
            .cacheControl(
                CacheControl.Builder()
                    .noCache()
                    .noStore()
                    .maxAge(0, TimeUnit.SECONDS)
                    .build()
            )
            .post(body)
            .build()
        val call = client.newCall(request)

        val response = call.await()
        Timber.d("doWork: response=$response")

        // Only this failure branch closes the response explicitly; on success, closing the body
        // stream ends the response.
        if (response.isSuccessful) {
            val saveDirectory = appFilesProvider.clfDir()
            // mkdir creates only the last path level, and its result is ignored, so an existing
            // directory does not stop the write.
            saveDirectory.mkdir()

            response.body?.byteStream().use { responseStream ->
                ZipInputStream(responseStream).use { zipStream ->
                    // only the first entry of the archive is extracted
                    var zipEntry = zipStream.nextEntry ?: return Result.failure()
                    Timber.d("doWork: zipEntry=$zipEntry")

                    val saveFile = File(saveDirectory, zipEntry.name)
                    val canonicalPath = saveFile.canonicalPath
                    val canonicalDirectoryPath = saveDirectory.canonicalPath
                    // The trailing separator makes the test strict. For example, an entry named
                    // ../x.clf resolves to the parent of clfDir and fails the test, and a sibling
                    // directory such as clf2 also fails even though its path begins with clf.
                    if (!canonicalPath.startsWith(canonicalDirectoryPath + File.separator)) {
                        throw SecurityException()
                    }

                    FileOutputStream(saveFile).use { outputStream ->
                        zipStream.copyTo(outputStream)
                    }
                    // Any later entries in the archive stay unread and are dropped when the
                    // streams close.
                    zipStream.closeEntry()

                    val outputData = Data.Builder()
                        .putString("uri", Uri.fromFile(saveFile).toString())
                        .putInt("clf_type", BelnetmonConfig.INSTANCE.config.clfType.ordinal)
                        .putBoolean("is_download", true)
                        .build()
                    return Result.success(outputData)
                }
            }
        } else {
            response.close()
            return Result.failure()
        }
    }

    companion object
}
