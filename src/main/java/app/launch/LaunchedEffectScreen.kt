/*
 * Builds the manage-database screen from a MainRoute.ManageDatabase entry: two flags come from the
 * route arguments, and the third from whether any activity can handle the unencrypted KML open
 * intent. When analytics is enabled, one launch event is logged, and back clicks pop the stack.
 */
package app.launch

import analytics.AnalyticsLogger
import analytics.AnalyticsEvents
import ui.managedatabase.ScreenFlags
import ui.managedatabase.ManageDatabaseScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import activity.compose.ActivityResolver
import activity.compose.KmlUris
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

@Composable
internal fun ManageDatabaseScreenRoute(
    analyticsEnabled: Boolean,
    analyticsLogger: AnalyticsLogger,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
    activityResolver: ActivityResolver,
) {
    val args = backStackEntry.toRoute<MainRoute.ManageDatabase>()
    // Nothing here is remembered, so ScreenFlags and its canHandle query are rebuilt on every
    // recomposition.
    val screenFlags = ScreenFlags(
        showSessionsScreen = args.showSessionsScreen,
        showDownloadClfScreen = args.showDownloadClfScreen,
        showDownloadKmlScreen = activityResolver.canHandle(KmlUris.KmlUriFactory.openUnencryptedKmlFileIntent(null)),
    )

    // With a Unit key the effect runs once when this composable enters composition, so
    // analyticsEnabled is read only at that moment.
    LaunchedEffect(Unit) {
        if (analyticsEnabled) {
            analyticsLogger.log(AnalyticsEvents.MapEvents.LAUNCHED)
        }
    }

    ManageDatabaseScreen(
        flags = screenFlags,
        onBackClick = remember(navController) { { navController.popBackStack() } },
    )
}
