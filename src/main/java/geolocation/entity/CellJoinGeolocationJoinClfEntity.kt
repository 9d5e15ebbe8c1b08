/*
 * Pairs a stored cell with its geolocation and CLF columns as one flat Room result row.
 */
package geolocation.entity

import androidx.room.Embedded
import app.entity.CellEntity

data class CellJoinGeolocationJoinClfEntity(
    @Embedded val cellEntity: CellEntity,
    @Embedded val geolocationDataEntity: GeolocationDataEntity,
    @Embedded val clfDataEntity: ClfDataEntity
) {
    companion object {
    }
}
