package app.launch

import dm.Consumer
import dm.ComposableRouteContent
import ui.settings.settingsScreen
import t.AnimatedContentScope
import v0.Composer
import v0.remember
import z4.NavBackStackEntry
import z4.NavHostController
import z4.toRoute

/**
 * Renders the settings destination, reading its arguments from the back-stack entry's typed route.
 */
internal class BackStackEntryScreen(
    private val navController: NavHostController,
    private val onIntent: Consumer<Any>,
    private val onNavigate: () -> Unit,
) : ComposableRouteContent {

    override fun renderScreen(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        val settings = backStackEntry.toRoute<MainRoute.Settings2>()
        settingsScreen(
            navigateToShizuku = settings.navigateToShizuku,
            onBackClick = remember(navController) { { navController.popBackStack() } },
            onIntent = onIntent,
            onNavigate = onNavigate,
        )
    }
}
