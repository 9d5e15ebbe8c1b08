package app.launch

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.velmenex.CellLookupViewModel
import app.velmenex.velmeNexScreen

/**
 * Route content for the cell lookup screen; back navigation pops this entry off the shared
 * navController, and onShowToast is passed through unchanged.
 */
@Composable
internal fun VelmeNexScreenRoute(
    navController: NavHostController,
    onShowToast: (Int, Int) -> Unit,
) {
    // The view model is scoped to the current back-stack entry, so revisits under the same entry
    // reuse one instance.
    val settingsViewModel: CellLookupViewModel = hiltViewModel()

    velmeNexScreen(
        viewModel = settingsViewModel,
        onNavigationIconClick = { navController.popBackStack() },
        onShowToast = onShowToast,
    )
}
