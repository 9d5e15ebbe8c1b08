/*
 * Immutable pair of a string key and its string value.
 */
package app.network.info

data class KeyValue(val key: String, val value: String)
