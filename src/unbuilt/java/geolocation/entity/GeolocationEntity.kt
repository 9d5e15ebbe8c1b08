package geolocation.entity

import app.geolocation.CellEntity
import app.geolocation.LocationEntity
import app.geolocation.SlotChunk

/**
 * The cell is always present; status and location may each be null.
 */
data class GeolocationEntity(
    val cell: CellEntity,
    val status: SlotChunk?,
    val location: LocationEntity?
)
