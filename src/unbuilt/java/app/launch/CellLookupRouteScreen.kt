package app.launch

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.velmenex.CellLookupViewModel
import app.velmenex.velmeNexScreen
import dm.ComposableRouteContent
import p4.createViewModelFactory
import t.AnimatedContentScope
import w4.CreationExtras
import x4.LocalViewModelStoreOwner
import x4.viewModel
import z4.NavBackStackEntry
import z4.NavHostController

/**
 * Route content for the cell lookup screen; back navigation pops this entry off the shared
 * navController, and onNavigate is passed through unchanged.
 */
internal class CellLookupRouteScreen(
    private val navController: NavHostController,
    private val onNavigate: (String, Int) -> Unit
) : ComposableRouteContent {

    @Composable
    override fun Content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val settingsViewModel = run {
            // Fails fast with an IllegalStateException when no owner is provided, rather than
            // creating a view model that lives nowhere.
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // The view model is scoped to the current owner, so recomposition and revisits under
            // the same owner reuse one instance; default creation extras are used only when the
            // owner supplies them, otherwise empty extras.
            viewModel(
                CellLookupViewModel::class.java,
                viewModelStoreOwner,
                null,
                createViewModelFactory(viewModelStoreOwner),
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            )
        }

        velmeNexScreen(
            viewModel = settingsViewModel,
            goBack = { navController.popBackStack() },
            onNavigate = onNavigate
        )
    }
}
