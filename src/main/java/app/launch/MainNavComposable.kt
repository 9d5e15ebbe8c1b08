package app.launch

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.permission.PermissionManager
import app.permission.PermissionManager.PermissionConstants.PermissionNameList
import app.permission.permissionsHandler
import app.radio.AppState as AppStateHolder
import app.ui.compose.PermissionsScreen
import logging.Logger

@Composable
internal fun PermissionsScreenRoute(
    appStateHolder: AppStateHolder,
    navController: NavHostController,
    activity: Activity,
    permissionResolver: PermissionManager,
    onStartActivity: (Any) -> Unit,
) {
        // Shared by every exit from this screen, so the app state (the first commit's adsManager
        // here, its onPermissionsCompleted) is always told before Home is shown.
        val baselineNavigation: () -> Unit = {
            appStateHolder.setPermissionsShown()
            // Leaves the permissions screen and drops it from the back stack.
            navController.navigate(MainRoute.Home) {
                popUpTo(MainRoute.Permissions::class) { inclusive = true }
            }
        }

        // Both handler outcomes lead to the same navigation, so the result path does not change
        // the destination.
        val permissionsLauncher = permissionsHandler(
            activity = activity,
            permissionManager = permissionResolver,
            onPermanentlyDenied = baselineNavigation,
            onTemporarilyDenied = baselineNavigation,
        )

        val permissionsState = permissionResolver.state.collectAsStateWithLifecycle()
        val uiState = permissionsState.value

        // Checks the latest state each time the granted flag changes.
        LaunchedEffect(uiState.allGranted()) {
            // If everything is already granted on first composition, this leaves the screen at
            // once.
            if (permissionsState.value.allGranted()) baselineNavigation()
        }

        // Back does not pop to the previous screen; it completes the permissions step like any
        // other exit.
        BackHandler { baselineNavigation() }

        PermissionsScreen(
            state = uiState,
            modifier = Modifier.safeDrawingPadding(),
            // The code names no privacy-policy address, so the link only logs.
            onPrivacyAndTermsClick = { Logger.log("onPrivacyAndTermsClick") },
            onGrantClick = {
                permissionsLauncher(
                    PermissionNameList.getPhoneStatePermissions() +
                        PermissionNameList.getLocationPermissions() +
                        PermissionNameList.getNotificationPermissions(),
                    baselineNavigation,
                )
            },
        )
}
