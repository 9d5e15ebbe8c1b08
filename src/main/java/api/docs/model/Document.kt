/*
 * Serializable model of one document, holding its operators, a latitude/longitude position, a
 * country and optional free-form JSON extensions that may be omitted.
 */
package api.docs.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("com.dalvavel.api.docs.model.Document")
data class Document(
    val operators: List<String>,
    val lat: Double,
    val lon: Double,
    val country: String,
    val extensions: Map<String, JsonElement>? = null,
)
