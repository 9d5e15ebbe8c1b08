package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

// Shares one file through the system chooser, written from MainActivity's "share support log".
object ShareHelper {
    fun shareFile(context: Context, title: String, file: File, getFileUri: (File) -> Uri) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_STREAM, getFileUri(file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, title))
    }
}
