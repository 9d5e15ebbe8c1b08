/*
 * Shows an update snackbar that stays up until it is acted on or dismissed, and completes the app
 * update only when its action is tapped.
 */
package app.launch

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.dalvavel.netmonitor.R

internal class SnackbarActionCoroutine(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val appLaunchViewModel: AppLaunchViewModel,
) {
    suspend fun run() {
        // With Indefinite duration, this call suspends until the user taps the action or the
        // snackbar is dismissed.
        val result = snackbarHostState.showSnackbar(
            message = context.getString(R.string.snackbar_update_message),
            actionLabel = context.getString(R.string.snackbar_update_action),
            duration = SnackbarDuration.Indefinite,
        )

        // Any dismissal without the action skips the update.
        if (result == SnackbarResult.ActionPerformed) {
            appLaunchViewModel.completeAppUpdate()
        }
    }
}
