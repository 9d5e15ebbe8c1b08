/*
 * Serializable response body that carries a list of Document entries.
 */
package api.docs.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.api.docs.model.GetDocsResponse")
data class GetDocsResponse(
    val documents: List<Document>
)
