package geolocation.entity

import app.cells.CellEntity

/**
 * Pairs one cell row with its geolocation and CLF data.
 */
data class CellJoinGeolocationJoinClfEntity(
    val cellEntity: CellEntity,
    val geolocationDataEntity: GeolocationDataEntity,
    val clfDataEntity: ClfDataEntity
) {
    companion object {
    }
}
