package activity.compose

import android.content.Intent
import android.net.Uri

/**
 * A KML document to show in another app.
 */
class KmlUris(val uri: Uri) {
    object KmlUriFactory {
        fun fromUri(uri: Uri) = KmlUris(uri)

        fun openUnencryptedKmlFileIntent(uri: Uri?): Intent =
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.google-earth.kml+xml")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
