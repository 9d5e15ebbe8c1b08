package activity.compose

import android.content.Intent
import android.net.Uri

// The outside links MainApp and the settings screen open (written from their callers): the app's Play
// page, the Discord invite, the privacy policy, the help pages and the app's system settings page.
object KmlUris {
    fun createIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalvavel.netmonitor"))

    object KmlUriFactory {
        fun discordInviteUri(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(DISCORD_INVITE_URL))

        fun create(): Intent = Intent(
            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", "com.dalvavel.netmonitor", null),
        )
    }

    // Placeholder hosts (.example), as in the older settings screens.
    fun privacyPolicy(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/privacy"))

    fun help(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/netmonitor/"))

    // The code names no invite: the plain Discord address stands for it.
    private const val DISCORD_INVITE_URL = "https://discord.com/"
}
