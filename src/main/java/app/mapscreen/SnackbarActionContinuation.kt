/*
 * A suspend lambda to launch in a coroutine scope. It shows a long-duration snackbar on the sheet
 * scaffold's host, with its message and action label taken from string resources. It runs onAction
 * only when the user taps the action.
 */
package app.mapscreen

import android.content.Context
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import com.dalvavel.netmonitor.R
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class SnackbarActionContinuation(
    private val provider: BottomSheetScaffoldState,
    private val context: Context,
    private val onAction: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This suspends until the snackbar leaves the screen, either through a tap on its action
        // or by being dismissed.
        val result = provider.snackbarHostState.showSnackbar(
            message = context.getString(R.string.snackbar_message),
            actionLabel = context.getString(R.string.snackbar_action),
            duration = SnackbarDuration.Long,
        )
        // A timeout or swipe-away returns Dismissed, and then nothing is run.
        if (result == SnackbarResult.ActionPerformed) {
            onAction()
        }
    }
}
