package app.mapscreen

import android.content.Context
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import com.dalvavel.netmonitor.R
import kotlinx.coroutines.CoroutineScope
import o0.m_2

/**
 * Coroutine body that shows a long snackbar and runs onAction only when the user taps its action
 * button.
 */
internal class SnackbarActionContinuation(
    private val provider: m_2,
    private val context: Context,
    private val onAction: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = provider.b().showSnackbar(
            message = context.getString(R.string.snackbar_message),
            actionLabel = context.getString(R.string.snackbar_action),
            duration = SnackbarDuration.Long,
        )
        // Dismissed or timed-out results fall through with no callback.
        if (result == SnackbarResult.ActionPerformed) {
            onAction()
        }
    }
}
