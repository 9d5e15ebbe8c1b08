package activity.compose

import android.content.Intent
import android.net.Uri

/**
 * A KML document to show in another app, and the outside links MainApp and the settings screen open
 * (written from their callers): the app's Play page, the Discord invite, the privacy policy, the help
 * pages and the app's system settings page.
 */
class KmlUris(val uri: Uri) {
    object KmlUriFactory {
        fun fromUri(uri: Uri) = KmlUris(uri)

        fun openUnencryptedKmlFileIntent(uri: Uri?): Intent =
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.google-earth.kml+xml")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        fun discordInviteUri(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(DISCORD_INVITE_URL))

        fun create(): Intent = Intent(
            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", "com.dalvavel.netmonitor", null),
        )
    }

    companion object {
        fun createIntent(): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalvavel.netmonitor"))

        // Placeholder hosts (.example), as in the older settings screens.
        fun privacyPolicy(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/privacy"))

        fun help(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/netmonitor/"))

        // The code names no invite: the plain Discord address stands for it.
        private const val DISCORD_INVITE_URL = "https://discord.com/"
    }
}
