/*
 * Holds one granted flag per permission group, as built by PermissionManager.
 */
package app.permission

data class PermissionsState(
    val locationGranted: Boolean,
    val phoneGranted: Boolean,
    val notificationsGranted: Boolean
) {
    fun allGranted() = locationGranted && phoneGranted && notificationsGranted
}
