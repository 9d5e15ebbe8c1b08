/*
 * Serializable network with mcc, mnc and its Cell list; country and name are null when absent.
 */
package search.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.api.search.model.Network")
data class Network(
    val mcc: Int,
    val mnc: Int,
    val country: String? = null,
    val name: String? = null,
    val cells: List<Cell>
)
