package app.launch

import ads.test.TestAdsViewModel
import ads.test.TestScreen
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

/**
 * The ads test screen; the navigation and callbacks MainApp passes are not used by it.
 */
@Composable
internal fun TestScreenRoute(
    navController: NavHostController,
    onStartActivity: (Any) -> Unit,
    onShowCellConfigDialog: () -> Unit,
) {
    TestScreen(hiltViewModel<TestAdsViewModel>(), Modifier.safeDrawingPadding())
}
