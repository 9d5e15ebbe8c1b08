/*
 * Gathers composable slots for the map screen: two empty contents, a text label, and a snackbar
 * host. Its snackbars use the theme's surface, onSurface and primary colours for background, text
 * and action.
 */
package app.mapscreen

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R

internal object MapScreenComposables {
    /**
     * An empty slot, for places where content is required but nothing should be drawn.
     */
    val secondEmptyContent: @Composable () -> Unit = {}

    /**
     * snackbar is declared below but is read only when this lambda runs, which is after the object
     * has been fully set up.
     */
    val snackbarHost: @Composable (SnackbarHostState) -> Unit = { snackbarHostState ->
        SnackbarHost(
            hostState = snackbarHostState,
            snackbar = snackbar,
        )
    }

    val snackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
        Snackbar(
            snackbarData = snackbarData,
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.onSurface,
            actionColor = MaterialTheme.colors.primary,
        )
    }

    val firstEmptyContent: @Composable () -> Unit = {}

    val label: @Composable () -> Unit = {
        Text(stringResource(R.string.map_screen_label))
    }
}
