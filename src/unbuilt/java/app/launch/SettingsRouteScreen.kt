package app.launch

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.ads.StringResources
import cell.edit.CellMapViewModel
import cell.edit.EditCellScreen
import p4.createViewModelFactory
import w4.CreationExtras
import x4.LocalViewModelStoreOwner
import x4.viewModel
import z4.NavBackStackEntry
import z4.NavHostController

/**
 * Route content for editing a cell. Both dismiss and confirm only pop the back stack and add
 * nothing more here.
 */
internal class SettingsRouteScreen(
    private val navController: NavHostController,
    private val onNavigate: (String, Int) -> Unit
) {

    @Composable
    fun Content(navBackStackEntry: NavBackStackEntry) {
        val settingsViewModel = run {
            // Fails with IllegalStateException when no ViewModelStoreOwner is present.
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // CellMapViewModel is scoped to the current owner, and default creation extras are
            // passed only when the owner provides them.
            viewModel(
                CellMapViewModel::class.java,
                viewModelStoreOwner,
                null,
                createViewModelFactory(viewModelStoreOwner),
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            )
        }

        EditCellScreen(
            viewModel = settingsViewModel,
            onDismiss = { navController.popBackStack() },
            onConfirm = { navController.popBackStack() },
            onNavigate = { onNavigate(StringResources.EDIT_CELL, 0) },
        )
    }
}
