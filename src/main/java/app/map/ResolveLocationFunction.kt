/*
 * Converts whichever of two optional sources is present into a LatLng2, checking the Location
 * before the SignalAverage, and returns null when both are null.
 */
package app.map

import android.location.Location
import app.ads.SignalAverage
import app.ads.coordToLatLng
import app.ads.locationToLatLng
import geo.LatLng2

internal class ResolveLocationFunction : suspend (Location?, SignalAverage?) -> LatLng2? {

    override suspend fun invoke(location: Location?, cellPosition: SignalAverage?): LatLng2? {
        // The device location wins; the cell position is the fallback
        if (location != null) {
            return location.locationToLatLng()
        }
        if (cellPosition != null) {
            return cellPosition.coordToLatLng()
        }
        return null
    }
}
