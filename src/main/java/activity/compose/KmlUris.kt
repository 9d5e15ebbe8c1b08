package activity.compose

import android.content.Intent
import android.net.Uri

// The outside links MainApp opens (written from its callers): the app's Play page and the Discord invite.
object KmlUris {
    fun createIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalvavel.netmonitor"))

    object KmlUriFactory {
        fun discordInviteUri(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(DISCORD_INVITE_URL))
    }

    // The code names no invite: the plain Discord address stands for it.
    private const val DISCORD_INVITE_URL = "https://discord.com/"
}
