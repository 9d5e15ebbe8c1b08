package app.launch

import analytics.AnalyticsLogger
import analytics.AnalyticsEvents
import dm.Applier
import dm.Consumer
import dm.ComposableRouteContent
import ui.managedatabase.ScreenFlags
import ui.managedatabase.ManageDatabaseScreen
import t.AnimatedContentScope
import v0.Composer
import v0.LaunchedEffect
import v0.remember
import activity.compose.ActivityResolver
import activity.compose.KmlUris
import z4.NavBackStackEntry
import z4.NavHostController
import z4.toRoute

/**
 * Logging happens only when analyticsEnabled is true; the screen renders the same either way.
 */
internal class LaunchedEffectScreen(
    private val analyticsEnabled: Boolean,
    private val analyticsLogger: AnalyticsLogger,
    private val navController: NavHostController,
    private val onIntent: Consumer<Any>,
    private val onEffect: Applier,
    private val activityResolver: ActivityResolver,
) : ComposableRouteContent {

    override fun renderScreen(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        // Flags come from the typed route, so the two session and CLF switches are fixed by
        // whoever navigated here.
        val args = backStackEntry.toRoute<MainRoute.ManageDatabase>()
        val screenFlags = ScreenFlags(
            showSessionsScreen = args.showSessionsScreen,
            showDownloadClfScreen = args.showDownloadClfScreen,
            showDownloadKmlScreen = activityResolver.hasPublicActivity(KmlUris.KmlUriFactory.openUnencryptedKmlFileIntent(null)),
        )

        // Keyed on Unit, so the launch event is logged once per entry into composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            if (analyticsEnabled) {
                analyticsLogger.log(AnalyticsEvents.MapEvents.LAUNCHED)
            }
        }

        ManageDatabaseScreen(
            flags = screenFlags,
            onBackClick = remember(navController) { { navController.popBackStack() } },
            onIntent = onIntent,
            onEffect = onEffect,
        )
    }
}
