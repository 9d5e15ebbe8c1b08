/*
 * Shows a long snackbar saying location is off, and opens the system location settings through the
 * caller's launcher if the user taps its action.
 */
package app.mapscreen

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import com.dalvavel.netmonitor.R

@OptIn(ExperimentalMaterialApi::class)
suspend fun BottomSheetScaffoldState.showLocationSettingsSnackbar(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
) {
    val result = snackbarHostState.showSnackbar(
        message = context.getString(R.string.location_off_message),
        actionLabel = context.getString(R.string.location_settings_action),
        duration = SnackbarDuration.Long
    )
    // showSnackbar suspends until the snackbar is dismissed or its action is tapped, so the
    // settings screen opens only after an explicit tap.
    if (result == SnackbarResult.ActionPerformed)
        launcher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}
