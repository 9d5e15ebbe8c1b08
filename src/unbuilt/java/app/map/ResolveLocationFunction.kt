package app.map

import android.location.Location
import app.common.CellPosition
import app.common.toCellLatLng
import app.common.toLatLng
import geo.LatLng2

internal class ResolveLocationFunction : suspend (Location?, CellPosition?) -> LatLng2? {

    /**
     * A non-null Location can still convert to null, so that case falls through to the cell
     * position.
     */
    override suspend fun invoke(location: Location?, cellPosition: CellPosition?): LatLng2? {
        // The device location wins; the cell position is the fallback
        if (location != null) {
            val latLng = location.toLatLng()
            if (latLng != null) {
                return latLng
            }
        }
        if (cellPosition != null) {
            return cellPosition.toCellLatLng()
        }
        // Both sources absent or unusable.
        return null
    }
}
