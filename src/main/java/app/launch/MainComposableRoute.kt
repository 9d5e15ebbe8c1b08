/*
 * Builds the main screen: it starts app initialization, puts the event logger, permission manager
 * and map overlay holder into composition locals for the tree below, and hands layout to
 * MainScaffoldLambda.
 */
package app.launch

import app.map.CellOverlay
import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.permission.PermissionManager
import app.promotion.MainViewModel
import app.ui.composables.LocalEventLogger
import app.ui.composables.LocalPermissionManager
import app.analytics2.EventLogger

@Composable
internal fun MainComposableRoute(
    mainViewModel: AppLaunchViewModel,
    activity: Activity,
    firebaseAnalyticsTracker: EventLogger,
    permissionResolver: PermissionManager,
    mapObjectsHolder: CellOverlay,
    navController: NavHostController,
    onStartActivity: (Any) -> Unit,
    onShowToast: (Int, Int) -> Unit,
    onHandleSupportLog: () -> Unit,
    onHandleSupportTestLog: () -> Unit,
) {
    // MainViewModel is obtained from Hilt for the current back-stack entry and is a different view
    // model from the AppLaunchViewModel passed in.
    val homeViewModel = hiltViewModel<MainViewModel>()

    // Keyed on Unit, so initializeApp runs when this route enters composition and not on
    // recomposition; leaving and re-entering composition runs it again.
    LaunchedEffect(Unit) {
        mainViewModel.initializeApp(activity)
    }

    CompositionLocalProvider(
        LocalEventLogger provides firebaseAnalyticsTracker,
        LocalPermissionManager provides permissionResolver,
        app.mapscreen.mapObjectsHolder provides mapObjectsHolder,
    ) {
        // onPageSelected narrows the untyped onStartActivity to an Intent callback, and
        // onShowToast is handed on as onMenuItemClick.
        MainScaffoldLambda(
            mainViewModel = homeViewModel,
            navController = navController,
            onPageSelected = { intent: Intent -> onStartActivity(intent) },
            onMenuItemClick = onShowToast,
            appLaunchViewModel = mainViewModel,
            activity = activity,
            firstAction = onHandleSupportLog,
            secondAction = onHandleSupportTestLog,
        )
    }
}
