/*
 * Serializable result holding the Network list, where each Network carries its own cells.
 */
package search.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.api.search.model.SearchResponse")
data class SearchResponse(
    val networks: List<Network>
)
