package cell

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The cell endpoints' reply. Every field is optional: an absent one keeps its default.
 */
@Serializable
@SerialName("com.dalvavel.api.cell.model.GetCellResponse")
data class GetCellResponse(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val accuracy: Int = 0
)
