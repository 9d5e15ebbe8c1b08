package app.launch

import dm.ComposableRouteContent
import p4.hiltViewModel
import ui.wifi.scan.scanScreen
import ui.wifi.scan.ScanViewModel
import t.AnimatedContentScope
import v0.Composer
import v0.remember
import z4.NavBackStackEntry
import z4.NavHostController

/**
 * The view model is obtained through Hilt, scoped to the current back-stack entry by default.
 */
internal class ViewModelScreenRoute(
    private val navController: NavHostController,
) : ComposableRouteContent {

    override fun renderScreen(
        composable: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        val viewModel: ScanViewModel = hiltViewModel()
        scanScreen(
            viewModel = viewModel,
            onBackClick = remember(navController) { { navController.popBackStack() } },
        )
    }
}
