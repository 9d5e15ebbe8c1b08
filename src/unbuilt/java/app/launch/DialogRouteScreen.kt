package app.launch

import androidx.compose.runtime.Composable
import z4.NavBackStackEntry

/**
 * Shows the rate-app dialog and forwards each choice to the launch view model; the back stack
 * entry is not used.
 */
internal class DialogRouteScreen(
    private val appLaunchViewModel: AppLaunchViewModel
) {
    @Composable
    fun Content(navBackStackEntry: NavBackStackEntry) {

        // Both remind-later buttons send the same SHOW_DIALOG_LATER action, so the view model
        // cannot tell them apart.
        RateAppAlertDialog(
            onRemindLater = { appLaunchViewModel.handleRateAppDialogResult(RateDialogAction.SHOW_DIALOG_LATER) },
            onNavigateGooglePlay = { appLaunchViewModel.handleRateAppDialogResult(RateDialogAction.NAVIGATE_GOOGLE_PLAY) },
            onRemindLaterAgain = { appLaunchViewModel.handleRateAppDialogResult(RateDialogAction.SHOW_DIALOG_LATER) },
            onNeverShowAgain = { appLaunchViewModel.handleRateAppDialogResult(RateDialogAction.NEVER_SHOW_DIALOG_AGAIN) }
        )

    }


}
