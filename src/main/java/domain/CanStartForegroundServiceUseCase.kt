package domain

import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.permission.PermissionManager
import javax.inject.Inject

/**
 * The service runs with the location type, which needs the location grant; from Android 12 on a
 * foreground service may only be started while the app is in the foreground.
 */
class CanStartForegroundServiceUseCase @Inject constructor(
    private val permissionManager: PermissionManager,
    private val lifecycleOwner: LifecycleOwner,
) {
    fun check(): Eligibility = when {
        !permissionManager.state.value.locationGranted -> Eligibility.Ineligible.NeedsPermission
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> Eligibility.Ineligible.RetryLater
        else -> Eligibility.Eligible
    }
}
