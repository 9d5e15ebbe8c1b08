/*
 * Pairs a URL with a filename and can be serialized with kotlinx.serialization.
 */
package app.network.info

import kotlinx.serialization.Serializable

@Serializable
data class UrlFilename(
    val url: String,
    val filename: String,
)
