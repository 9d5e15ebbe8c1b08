package app.launch

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.map.CellOverlay
import app.mapscreen.mapObjectsHolder
import app.promotion.MainViewModel
import app.ui.composables.AppLocals
import app.analytics2.EventLogger
import dm.ComposableRouteContent
import p4.createViewModelFactory
import rg.PermissionManager
import t.AnimatedContentScope
import v0.CompositionLocalProvider
import v0.LaunchedEffect
import w4.CreationExtras
import x4.LocalViewModelStoreOwner
import x4.viewModel
import z4.NavBackStackEntry
import z4.NavHostController

/**
 * Route content for the main screen. It gets the main view model, starts app initialization and
 * provides the locals that the home UI reads.
 */
internal class MainComposableRoute(
    private val appLaunchViewModel: AppLaunchViewModel,
    private val activity: Activity,
    private val eventLogger: EventLogger,
    private val permissionManager: PermissionManager,
    private val cellOverlay: CellOverlay,
    private val navController: NavHostController,
    private val onPageSelected: (Int) -> Unit,
    private val onMenuItemClick: (String, Int) -> Unit,
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit
) : ComposableRouteContent {

    @Composable
    override fun Content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val mainViewModel = run {
            // Fails with IllegalStateException if the composition has no ViewModelStoreOwner.
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            viewModel(
                MainViewModel::class.java,
                viewModelStoreOwner,
                null,
                createViewModelFactory(viewModelStoreOwner),
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            )
        }

        // The Unit key runs initialization once while this route stays in composition; it runs
        // again only if the route leaves composition and comes back.
        LaunchedEffect(Unit) {
            MainLaunchEffect(appLaunchViewModel, activity).invoke(this)
        }

        // Children read the event logger, permission manager and map object holder from these
        // locals, so the home UI must stay inside this block.
        CompositionLocalProvider(
            AppLocals.localEventLogger() provides eventLogger,
            AppLocals.localPermissionManager() provides permissionManager,
            mapObjectsHolder provides cellOverlay
        ) {
            MainScaffoldLambda(
                mainViewModel = mainViewModel,
                navController = navController,
                onPageSelected = onPageSelected,
                onMenuItemClick = onMenuItemClick,
                appLaunchViewModel = appLaunchViewModel,
                activity = activity,
                firstAction = firstAction,
                secondAction = secondAction
            ).Content()
        }

    }
}
