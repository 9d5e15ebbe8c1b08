/*
 * Decides whether runtime work may start. In order, it checks the API level, the location
 * permissions, and whether the current process is this app's main process and in the foreground.
 */
package app.radio

import android.app.ActivityManager
import android.content.Context
import android.os.Build.VERSION.SDK_INT
import app.ads.GetCurrentProcessUseCase
import app.permission.PermissionManager

/**
 * Evaluates whether the current process should be allowed to proceed with runtime work.
 */
class ProcessGuard(
    private val context: Context,
    private val getCurrentProcessUseCase: GetCurrentProcessUseCase,
    private val permissionManager: PermissionManager,
) {
    fun checkStatus(): ProcessStatus {
        if (SDK_INT < 31) {
            return ProcessStatus.Allowed
        }

        // From API 34, a missing location permission blocks the work before any process check
        // runs.
        if (SDK_INT >= 34) {
            val hasMandatoryPermissions = permissionManager.hasPermissions(
                *PermissionManager.PermissionConstants.PermissionNameList.getLocationPermissions()
            )
            if (!hasMandatoryPermissions) {
                return ProcessStatus.Blocked.MissingLocationPermission
            }
        }

        val myProcessInfo = getCurrentProcessUseCase.execute()
            ?: return ProcessStatus.Blocked.ProcessConditionsNotMet

        if (context.packageName != myProcessInfo.processName) {
            return ProcessStatus.Blocked.ProcessConditionsNotMet
        }
        // Lower importance values rank higher. IMPORTANCE_FOREGROUND is 100, so a process at 125
        // (a foreground service) or any higher value is blocked.
        if (myProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return ProcessStatus.Blocked.ProcessConditionsNotMet
        }

        return ProcessStatus.Allowed
    }
}
