package app.permission

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.core.app.ActivityCompat
import androidx.lifecycle.compose.LifecycleResumeEffect

/*
Returns a function that requests the given permissions, updates the state with the result
and runs the given callback once all of them are granted
 */
@Composable
fun permissionsHandler(
    activity: Activity,
    permissionManager: PermissionManager,
    onPermanentlyDenied: () -> Unit,
    onTemporarilyDenied: () -> Unit,
): (Array<String>, (() -> Unit)?) -> Unit {
    // Kept across recompositions so the result, which arrives after the system dialog, finds the
    // callback from the latest launch.
    val pendingCallback = remember { mutableStateOf<(() -> Unit)?>(null) }
    // Read through updated state so a result always calls the handlers from the most recent
    // composition.
    val currentOnPermanentlyDenied by rememberUpdatedState(onPermanentlyDenied)
    val currentOnTemporarilyDenied by rememberUpdatedState(onTemporarilyDenied)

    // Refresh the state each time the lifecycle resumes
    LifecycleResumeEffect(Unit) {
        // Grants can change in system settings while the app is in the background.
        permissionManager.updateState()
        onPauseOrDispose { }
    }

    // A denied permission without a rationale to show counts as permanently denied
    val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>> =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { permissions: Map<String, Boolean> ->
            permissionManager.updateState()
            val deniedPermissions = permissions
                .filterNot { it.value }

            when {
                permissions.isNotEmpty() && deniedPermissions.isEmpty() -> {
                    pendingCallback.value?.invoke()
                }

                // One denied permission with no rationale to show is enough to report permanent
                // denial, even if the others could be asked again.
                deniedPermissions.any {
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, it.key)
                } -> {
                    currentOnPermanentlyDenied()
                }

                else -> {
                    currentOnTemporarilyDenied()
                }
            }
        }
    // Store the callback and call launcher.launch(permissions)
    return { permissions, callback ->
        pendingCallback.value = callback
        launcher.launch(permissions)
    }
}
