package activity.compose

import android.content.Intent
import android.net.Uri

/**
 * A KML document to show in another app; also the outside links MainApp opens (written from its
 * callers): the app's Play page and the Discord invite.
 */
class KmlUris(val uri: Uri) {
    object KmlUriFactory {
        fun fromUri(uri: Uri) = KmlUris(uri)

        fun openUnencryptedKmlFileIntent(uri: Uri?): Intent =
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.google-earth.kml+xml")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        fun discordInviteUri(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(DISCORD_INVITE_URL))
    }

    companion object {
        fun createIntent(): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalvavel.netmonitor"))

        // The code names no invite: the plain Discord address stands for it.
        private const val DISCORD_INVITE_URL = "https://discord.com/"
    }
}
