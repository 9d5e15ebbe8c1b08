/*
 * Serializable record of one cell: radio, lac, cid, lat, lon and range.
 */
package search.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.api.search.model.Cell")
data class Cell(
    val radio: String,
    val lac: Int,
    val cid: Long,
    val lat: Double,
    val lon: Double,
    val range: Int,
    @SerialName("cell_id")
    val cellId: CellId? = null
)
