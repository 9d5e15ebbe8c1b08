package app.launch

import android.content.Context
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import app.ads.StringResources

internal class SnackbarActionCoroutine(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val appLaunchViewModel: AppLaunchViewModel,
) {
    suspend fun run() {
        // Indefinite keeps the snackbar up until the user taps the action or it is dismissed; this
        // call suspends until then.
        val result = snackbarHostState.showSnackbar(
            message = context.getString(StringResources.snackbarMessage),
            actionLabel = context.getString(StringResources.snackbarAction),
            duration = SnackbarDuration.Indefinite,
        )

        // A dismissal without tapping the action leaves the update uncompleted.
        if (result == SnackbarResult.ActionPerformed) {
            appLaunchViewModel.completeAppUpdate()
        }
    }
}
