/*
 * Shows the rate-app dialog and turns each of its buttons into one handleRateAppDialogResult call
 * on AppLaunchViewModel with a RateDialogAction.
 */
package app.launch

import androidx.compose.runtime.Composable

@Composable
internal fun RateAppDialogRoute(
    appLaunchViewModel: AppLaunchViewModel
) {
        // Dismissing the dialog and tapping later both send SHOW_DIALOG_LATER, so only no-thanks
        // sends NEVER_SHOW_DIALOG_AGAIN.
        RateAppAlertDialog(
            onDismissRequest = { appLaunchViewModel.handleRateAppDialogResult(RateDialogAction.SHOW_DIALOG_LATER) },
            onRateClick = { appLaunchViewModel.handleRateAppDialogResult(RateDialogAction.NAVIGATE_GOOGLE_PLAY) },
            onLaterClick = { appLaunchViewModel.handleRateAppDialogResult(RateDialogAction.SHOW_DIALOG_LATER) },
            onNoThanksClick = { appLaunchViewModel.handleRateAppDialogResult(RateDialogAction.NEVER_SHOW_DIALOG_AGAIN) }
        )
}
