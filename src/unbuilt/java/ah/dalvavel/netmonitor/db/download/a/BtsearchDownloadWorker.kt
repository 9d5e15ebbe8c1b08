/*
 * Posts a form to btsearch.pl's CLF export endpoint and saves the returned file into the app's
 * download directory, running as a WorkManager coroutine job. The form holds fixed fields plus the
 * network and region options from ClfOptionsRepository whose keys came in the input data. The
 * saved file is named after the Content-Disposition header. Success carries the file URI and the
 * ordinal of the repository's current CLF type. A non-2xx response, a missing header or a name
 * resolving outside the directory ends in failure.
 */
package ah.dalvavel.netmonitor.db.download.a

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import clf.ClfOptionsRepository
import com.dalvavel.netmonitor.AppFilesProvider
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import utils.await

class BtsearchDownloadWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val client: OkHttpClient,
    private val appFilesProvider: AppFilesProvider
) : CoroutineWorker(context, workerParams) {

    companion object

    /**
     * Canonical paths resolve ".." and symlinks, so a name such as "../x" falls outside and yields
     * false; the directory itself is rejected too.
     */
    private fun isWithinDir(file: File, dir: File): Boolean {
        val base = dir.canonicalFile.toPath()
        val target = file.canonicalFile.toPath()
        return target != base && target.startsWith(base)
    }

    override suspend fun doWork(): Result {
        // Missing arrays become empty, so no option matches and only the fixed fields are posted.
        val networkKeys = inputData.getStringArray("network_keys") ?: emptyArray()
        val regionKeys = inputData.getStringArray("region_keys") ?: emptyArray()

        val formBodyBuilder = FormBody.Builder().apply {
            mapOf(
                "clf" to "clf3",
                "submit" to "Eksportuj"
            ).forEach { (key, value) ->
                addEncoded(key, value)
            }

            // Only options whose key was requested are added; addEncoded sends each key and value
            // as given, without further URL encoding.
            ClfOptionsRepository.instance.networks
                .mapNotNull { it.option }
                .filter { it.key in networkKeys }
                .forEach { addEncoded(it.key, it.value) }

            ClfOptionsRepository.instance.regions
                .map { it.option }
                .filter { it.key in regionKeys }
                .forEach { addEncoded(it.key, it.value) }
        }

        val request = Request.Builder()
            .url("http://www.btsearch.pl/convert2clf.php")
            .post(formBodyBuilder.build())
            .build()

        // The derived client keeps the injected client's settings but reads with a 30-second
        // timeout for this call only.
        val call = client.newBuilder()
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
            .newCall(request)

        return call.await()
            .apply {
                // This return leaves doWork itself, skipping the file handling below.
                if (!isSuccessful) {
                    return Result.failure()
                }
            }
            .let { response ->
                val downloadDir = appFilesProvider.downloadDir
                downloadDir.mkdir()

                // The file name is taken from the Content-Disposition header
                val filename = response.headers["Content-Disposition"]
                    ?.replace("attachment; filename=", "")

                val downloadFile = filename
                    ?.let { File(downloadDir, it) }
                    ?.takeIf { isWithinDir(it, downloadDir) }

                if (downloadFile != null) {
                    response.body?.let { responseBody ->
                        responseBody.byteStream().use { inputStream ->
                            FileOutputStream(downloadFile).use { fileOutputStream ->
                                inputStream.copyTo(fileOutputStream)
                            }
                        }
                    }

                    Result.success(
                        Data.Builder()
                            .putString("uri", Uri.fromFile(downloadFile).toString())
                            .putInt(
                                "clf_type",
                                ClfOptionsRepository.instance.clfType.ordinal
                            )
                            .build()
                    )
                } else {
                    Result.failure()
                }
            }
    }
}
