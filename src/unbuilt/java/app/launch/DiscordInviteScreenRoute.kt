package app.launch

import a0.navigationBarsPadding
import analytics.AnalyticsLogger
import analytics.AnalyticsEvents
import dm.Consumer
import dm.ComposableRouteContent
import app.discord.DiscordInviteScreen
import i1.Modifier
import t.AnimatedContentScope
import v0.Composer
import v0.remember
import activity.compose.KmlUris
import z4.NavBackStackEntry

/**
 * Joining logs the click before handing the invite URI to onIntent, so the event is recorded even
 * if opening it fails.
 */
internal class DiscordInviteScreenRoute(
    private val analyticsLogger: AnalyticsLogger,
    private val onIntent: Consumer<Any>,
) : ComposableRouteContent {

    override fun renderScreen(
        composable: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        DiscordInviteScreen(
            modifier = Modifier.navigationBarsPadding(),
            onClick = remember(analyticsLogger, onIntent) {
                {
                    analyticsLogger.log(AnalyticsEvents.DISCORD_INVITE_JOIN_CLICKED)
                    onIntent(KmlUris.KmlUriFactory.discordInviteUri())
                }
            },
        )
    }
}
