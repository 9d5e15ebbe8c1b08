/*
 * Immutable identity value with an optional user ID, an optional device ID and user properties,
 * all empty by default.
 */
package app.identity

data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any?> = emptyMap()
)
