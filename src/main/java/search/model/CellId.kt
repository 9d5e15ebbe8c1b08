/*
 * Serializable pair of base and sector strings, nested in Cell as its optional cellId.
 */
package search.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.api.search.model.CellId")
data class CellId(
    val base: String,
    val sector: String
)
