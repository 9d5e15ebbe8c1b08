package app.ads

import geo.LatLng2
import java.util.Locale

/**
 * Coordinates as the edit fields show them: degrees with six decimals, the most their checks take.
 */
object CoordinateFormatter {
    fun format(value: Double): String = String.format(Locale.US, "%.6f", value)

    fun toLatLng(position: SignalAverage): LatLng2 = LatLng2(position.latitude, position.longitude)
}
