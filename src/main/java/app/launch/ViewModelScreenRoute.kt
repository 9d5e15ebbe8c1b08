/*
 * Hosts the Wi-Fi scan screen with a ScanViewModel obtained through Hilt's hiltViewModel, and pops
 * the navigation stack when the navigation icon is clicked.
 */
package app.launch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.dalvavel.netmonitor.ui.wifi.scan.ScanViewModel
import ui.wifi.scan.scanScreen

@Composable
internal fun ScanScreenRoute(
    navController: NavHostController,
) {
    val viewModel: ScanViewModel = hiltViewModel()
    scanScreen(
        viewModel = viewModel,
        onNavigateIconClick = remember(navController) { { navController.popBackStack() } },
    )
}
