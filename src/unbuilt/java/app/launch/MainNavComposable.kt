package app.launch

import a0.k1_2
import activity.compose.NavResult
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ads.AdsManager
import app.permission.PermissionManager
import app.permission.PermissionManager.Groups.PermissionNameList
import app.permission.permissionsHandler
import app.ui.compose.PermissionsScreen

internal class MainNavComposable(
    private val adsManager: AdsManager,
    private val navController: NavHostController,
    private val activity: Activity,
    private val permissionManager: PermissionManager,
    private val onResult: (NavResult) -> Unit,
) {

    @Composable
    fun ContentComposable(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Shared by every exit from this screen, so the ads manager is always told before Home is
        // shown.
        val baselineNavigation: () -> Unit = {
            adsManager.onPermissionsCompleted()
            // Leaves the permissions screen and drops it from the back stack.
            navController.navigate(MainRoute.Home) {
                popUpTo(MainRoute.Permissions::class) { inclusive = true }
            }
        }

        // Both handler outcomes lead to the same navigation, so the result path does not change
        // the destination.
        val permissionsLauncher = permissionsHandler(
            activity = activity,
            permissionManager = permissionManager,
            navigateToHome = baselineNavigation,
            navigateToKmlUris = baselineNavigation,
        )

        val permissionsState = permissionManager.getStateFlow().collectAsStateWithLifecycle()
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

        // onNext only reports a result to the caller and does not navigate Home itself.
        PermissionsScreen(
            uiState = uiState,
            modifier = k1_2.a(Modifier),
            onNext = { onResult(NavResult.create()) },
            onRequestPermissions = {
                permissionsLauncher(
                    PermissionNameList.getPhoneStatePermissions() +
                        PermissionNameList.getLocationPermissions() +
                        PermissionNameList.getNotificationPermissions(),
                    null,
                )
            },
        )
    }
}
