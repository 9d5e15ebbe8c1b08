/*
 * Shows the Discord invite screen padded above the navigation bar, and turns a join click into an
 * analytics event followed by opening the invite URI through the caller's callback.
 */
package app.launch

import androidx.compose.foundation.layout.navigationBarsPadding
import analytics.AnalyticsLogger
import analytics.AnalyticsEvents
import app.discord.DiscordInviteScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import activity.compose.KmlUris

@Composable
internal fun DiscordInviteScreenRoute(
    analyticsTracker: AnalyticsLogger,
    onStartActivity: (Any) -> Unit,
) {
    DiscordInviteScreen(
        modifier = Modifier.navigationBarsPadding(),
        onJoinClick = remember(analyticsTracker, onStartActivity) {
            {
                // Logged first, so the click is recorded even if starting the activity then
                // throws.
                analyticsTracker.log(AnalyticsEvents.DISCORD_INVITE_JOIN_CLICKED)
                onStartActivity(KmlUris.KmlUriFactory.discordInviteUri())
            }
        },
    )
}
