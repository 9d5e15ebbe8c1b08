package app.launch

import a0.PaddingValues
import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import app.promotion.MainViewModel
import dm.Function3Callback
import i1.Modifier
import ui.home.composables.HomeScreen
import z4.NavHostController

/**
 * Content of the main scaffold. Each HomeScreen callback maps to one navigation route or view
 * model call, so the callback names do not always match their targets.
 */
internal class MainScaffoldContent(
    private val mainViewModel: MainViewModel,
    private val navController: NavHostController,
    private val onPageSelected: (Int) -> Unit,
    private val onMenuItemClick: (String, Int) -> Unit,
    private val appLaunchViewModel: AppLaunchViewModel,
    private val activity: Activity,
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit
) : Function3Callback {

    @Composable
    override fun Content(paddingValues: PaddingValues) {
        // The scaffold's padding must be applied here, or the home content draws under the window
        // insets.
        HomeScreen(
            mainViewModel = mainViewModel,
            modifier = Modifier.padding(paddingValues),
            openOverview = { navController.navigate(MainRoute.ServiceMenu) },
            enableDebug = { navController.navigate(MainRoute.Settings2(enableDebug = true)) },
            setFilters = { hasMnc, hasRadio -> navController.navigate(MainRoute.ManageDatabase(hasMnc, hasRadio)) },
            disableDebug = { navController.navigate(MainRoute.Settings2()) },
            openLogs = { navController.navigate(MainRoute.Test) },
            selectCell = { idCell -> navController.navigate(MainRoute.EditCell(idCell)) },
            openSettings = { navController.navigate(MainRoute.VelmeNex) },
            openAbout = { navController.navigate(MainRoute.Scan) },
            onPageSelected = onPageSelected,
            onMenuItemClick = onMenuItemClick,
            requestReview = { appLaunchViewModel.handleExit(activity) },
            openLink = { source -> appLaunchViewModel.navigateFromSource(source) },
            countryAction = firstAction,
            networkAction = secondAction
        )
    }
}
