/*
 * Holds a user ID and a device ID, either of which may be absent.
 */
package identity

data class Identity(
    val userId: String? = null,
    val deviceId: String? = null
)
