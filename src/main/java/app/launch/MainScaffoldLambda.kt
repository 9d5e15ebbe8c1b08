/*
 * Wraps the main content in a Material 3 Scaffold with no bars, forwarding every parameter to
 * MainScaffoldContent as received, together with the content padding the scaffold computes.
 */
package app.launch

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.promotion.MainViewModel

@Composable
internal fun MainScaffoldLambda(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    onPageSelected: (Intent) -> Unit,
    onMenuItemClick: (Int, Int) -> Unit,
    appLaunchViewModel: AppLaunchViewModel,
    activity: Activity,
    firstAction: () -> Unit,
    secondAction: () -> Unit,
) {
    // safeDrawing insets make paddingValues cover the system bars, display cutouts and the
    // keyboard, so content padded with them stays clear of all three.
    Scaffold(
        contentWindowInsets = WindowInsets.safeDrawing,
        content = { paddingValues ->
            MainScaffoldContent(
                mainViewModel = mainViewModel,
                paddingValues = paddingValues,
                navController = navController,
                onPageSelected = onPageSelected,
                onMenuItemClick = onMenuItemClick,
                appLaunchViewModel = appLaunchViewModel,
                activity = activity,
                firstAction = firstAction,
                secondAction = secondAction,
            )
        }
    )
}
