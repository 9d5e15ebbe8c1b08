/*
 * Shows the settings screen for a MainRoute.Settings back-stack entry, adapting the navigation
 * controller and the caller's callbacks into the screen's parameters.
 */
package app.launch

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import ui.settings.settingsScreen

@Composable
internal fun SettingsRouteScreen(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
    onIntent: (Any) -> Unit,
    onNavigate: () -> Unit,
) {
    // toRoute decodes the typed arguments, so this entry must belong to a MainRoute.Settings
    // destination.
    val settings = backStackEntry.toRoute<MainRoute.Settings>()
    // The back lambda is remembered per controller, so recompositions pass the screen the same
    // instance.
    settingsScreen(
        startWithShizuku = settings.navigateToShizuku,
        onNavigateBack = remember(navController) { { navController.popBackStack() } },
        onStartActivity = { intent: Intent -> onIntent(intent) },
        onShowCellConfigDialog = onNavigate,
    )
}
