/*
 * Fills the main scaffold with HomeScreen, padded by the insets the scaffold computes, and turns
 * HomeScreen's callbacks into MainRoute navigation on the shared controller, AppLaunchViewModel
 * calls, or callbacks passed down from the launch route.
 */
package app.launch

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.promotion.MainViewModel
import ui.home.composables.HomeScreen

/**
 * Content of the main scaffold. Each HomeScreen callback maps to one navigation route or view
 * model call.
 */
@Composable
internal fun MainScaffoldContent(
    mainViewModel: MainViewModel,
    paddingValues: PaddingValues,
    navController: NavHostController,
    onPageSelected: (Intent) -> Unit,
    onMenuItemClick: (Int, Int) -> Unit,
    appLaunchViewModel: AppLaunchViewModel,
    activity: Activity,
    firstAction: () -> Unit,
    secondAction: () -> Unit,
) {
    // The two Settings entries differ only in navigateToShizuku: the Shizuku callback passes true
    // and the plain one takes the MainRoute.Settings default. onShowToast turns HomeScreen's
    // Boolean length flag into a Toast constant, so isLong = true reaches onMenuItemClick as
    // Toast.LENGTH_LONG. ManageDatabase carries both HomeScreen flags into the route as given.
    // Each navigate call pushes a new back-stack entry, so repeated taps can stack the same screen
    // twice.
    HomeScreen(
        homeViewModel = mainViewModel,
        modifier = Modifier.padding(paddingValues),
        onNavigateServiceMenu = { navController.navigate(MainRoute.ServiceMenu) },
        onNavigateShizukuSettings = { navController.navigate(MainRoute.Settings(navigateToShizuku = true)) },
        onNavigateManageDatabase = { showSessions, showDownloadClf -> navController.navigate(MainRoute.ManageDatabase(showSessions, showDownloadClf)) },
        onNavigateSettings = { navController.navigate(MainRoute.Settings()) },
        onNavigateTest = { navController.navigate(MainRoute.Test) },
        onNavigateEditCell = { idCell -> navController.navigate(MainRoute.EditCell(idCell)) },
        onNavigateVelmeNex = { navController.navigate(MainRoute.VelmeNex) },
        onNavigateScan = { navController.navigate(MainRoute.Scan) },
        onStartActivity = onPageSelected,
        onShowToast = { messageRes, isLong -> onMenuItemClick(messageRes, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT) },
        onExit = { appLaunchViewModel.handleExit(activity) },
        onNavigatePurchase = { source -> appLaunchViewModel.navigateFromSource(source) },
        onHandleSupportLog = firstAction,
        onHandleSupportTestLog = secondAction,
    )
}
