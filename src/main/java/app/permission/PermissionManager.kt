/*
 * Tracks whether the app holds its location, phone state and notification runtime permissions, and
 * publishes the result as a StateFlow of PermissionsState. createState computes this state against
 * the application context when the singleton is built and again on each updateState call. The
 * companion supplies the permission name arrays and the grant check shared with hasPermissions.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger

@Singleton
class PermissionManager @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Filled at construction, so it shows the grants at that moment until updateState runs.
     */
    private val _state = MutableStateFlow(createState())
    val state: StateFlow<PermissionsState> = _state.asStateFlow()
    /*
        Builds the state from the current grants of the location, phone state and notification permissions.
        Each permission is checked at most once per call.
     */
    private fun createState(): PermissionsState {
        // Holds each name actually looked up, so the log shows only the permissions that were
        // checked.
        val cache = mutableMapOf<String, Boolean>()

        fun isGranted(permission: String): Boolean =
            cache.getOrPut(permission) { checkPermission(context, permission) }

        // all stops at the first denied name: if coarse location is denied, fine location is never
        // checked.
        val locationGranted = PermissionNameList.getLocationPermissions().all(::isGranted)
        val phoneGranted = PermissionNameList.getPhoneStatePermissions().all(::isGranted)
        val notificationsGranted = PermissionNameList.getNotificationPermissions().all(::isGranted)

        Logger.log("createState: $cache")
        return PermissionsState(locationGranted, phoneGranted, notificationsGranted)
    }
    companion object PermissionConstants {

        object PermissionNameList {

            private val LOCATION = mutableSetOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).toTypedArray()

            private val PHONE_STATE = mutableSetOf(
                Manifest.permission.READ_PHONE_STATE
            ).toTypedArray()

            fun getLocationPermissions() = LOCATION
            fun getPhoneStatePermissions() = PHONE_STATE
            // Notifications need a runtime grant only from Android 13 on
            fun getNotificationPermissions() = when {
                // Below Android 13 the array is empty, and all on an empty array is true, so
                // notificationsGranted is then true.
                isAndroid13OrLater() -> mutableSetOf(Manifest.permission.POST_NOTIFICATIONS)
                else -> mutableSetOf<String>()
            }.toTypedArray()
        }



        /**
         * With no permissions given, all returns true.
         */
        fun areAllGranted(context: Context, vararg permissions: String): Boolean =
            permissions.all { checkPermission(context, it) }

        private fun checkPermission(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        fun isAndroid13OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /*
    Returns true only if every given permission is currently granted.
     */
    fun hasPermissions(vararg permissions: String): Boolean = areAllGranted(context, *permissions)

    /*
    Recomputes the state from the current grants.
     */
    fun updateState() {
        Logger.log("updateState")
        // StateFlow skips a value equal to the current one, and PermissionsState is a data class,
        // so collectors see only real changes.
        _state.value = createState()
    }
}
