package app.launch

import a0.WindowInsets
import a0.screenInsets
import android.app.Activity
import androidx.compose.runtime.Composable
import app.promotion.MainViewModel
import o0.Scaffold
import z4.NavHostController

/**
 * Wraps the home content in a Scaffold with the screen insets and passes every dependency straight
 * through to MainScaffoldContent.
 */
internal class MainScaffoldLambda(
    private val mainViewModel: MainViewModel,
    private val navController: NavHostController,
    private val onPageSelected: (Int) -> Unit,
    private val onMenuItemClick: (String, Int) -> Unit,
    private val appLaunchViewModel: AppLaunchViewModel,
    private val activity: Activity,
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit
) {

    @Composable
    fun Content() {
        // A new MainScaffoldContent is built on each content call, so it must hold no state of its
        // own; all state lives in the view models it is given.
        Scaffold(
            WindowInsets.screenInsets,
            content = { paddingValues ->
                MainScaffoldContent(
                    mainViewModel = mainViewModel,
                    navController = navController,
                    onPageSelected = onPageSelected,
                    onMenuItemClick = onMenuItemClick,
                    appLaunchViewModel = appLaunchViewModel,
                    activity = activity,
                    firstAction = firstAction,
                    secondAction = secondAction
                ).Content(paddingValues)
            }
        )
    }
}
