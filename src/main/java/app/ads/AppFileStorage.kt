/*
 * Resolves where the app keeps downloads, CLF imports, map tiles and logs under its external cache
 * and files directories, turns such files into content URIs through a FileProvider, and builds the
 * names of exported CLF and KML files. Every location is recomputed on each access, and nothing
 * here creates the directories.
 */
package app.ads

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.format.DateFormat
import androidx.core.content.FileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import app.logdb.CellChange
import java.io.File
import java.util.Calendar
import javax.inject.Inject

class AppFileStorage @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Lives in the external cache, so the system may clear these files.
     */
    val downloadDir: File
        get() {
            return File(context.externalCacheDir, "download")
        }

    // Downloaded CLF files wait here for their import.
    fun clfDir(): File = File(context.getExternalFilesDir(null), "clf")

    val mapCacheDir: File
        get() {
            return File(context.getExternalFilesDir(null), "osmdroid")
        }

    /**
     * getUriForFile throws IllegalArgumentException if the file lies outside the paths configured
     * for this provider authority.
     */
    fun getFileUri(file: File): Uri {
        return FileProvider.getUriForFile(context, "com.example.netmonitor.fileprovider", file)
    }

    val logTextFile: File
        get() {
            // Build.DEVICE in the name keeps logs from different devices apart.
            return File(context.getExternalFilesDir(null), "log_" + Build.DEVICE + ".txt")
        }

    val logHtmlFile: File
        get() {
            return File(context.getExternalFilesDir(null), "log_" + Build.DEVICE + ".html")
        }

    companion object {
        /**
         * Both parts are joined with no separator, so name "net" and type "gsm" give "netgsm.clf";
         * if either is null the result is "all.clf".
         */
        fun buildClfFileName(name: String?, type: String?): String {
            if (name != null && type != null) {
                return name + type + ".clf"
            }
            return "all.clf"
        }

        fun buildPelvaRaFileName(changeType: CellChange.ChangeType, discovered: Int): String {
            // kk is the hour of day counted 1 to 24, so the stamp is eight date digits, an
            // underscore and six time digits.
            val fileNameFormat = "yyyyMMdd_kkmmss"
            val ts: CharSequence = DateFormat.format(fileNameFormat, Calendar.getInstance())
            // With discovered 12 this gives "cell_log_", then the string form of changeType, then
            // "_12_", the stamp and ".clf".
            return "cell_log_" + changeType + "_" + discovered + "_" + ts + ".clf"
        }

        fun buildKmlFileName(discovered: Int): String {
            val fileNameFormat = "yyyyMMdd_kkmmss"
            val ts: CharSequence = DateFormat.format(fileNameFormat, Calendar.getInstance())
            return "cell_log_" + discovered + "_" + ts + ".kml"
        }
    }
}
