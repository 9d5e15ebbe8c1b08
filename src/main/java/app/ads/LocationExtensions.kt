/*
 * Holds small numeric and parsing helpers, plus one-line conversions between the Location,
 * GeoPoint, SignalAverage and LatLng2 coordinate types.
 */
package app.ads

import android.location.Location
import app.cell2.GeoPoint
import geo.LatLng2
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToLong

/**
 * Maps value into 0..1 within min..max after clamping: 150 in 100..200 gives 0.5 and 250 gives
 * 1.0; coerceIn throws if min is above max.
 */
fun clampedFraction(value: Int, min: Int, max: Int): Float {
    val clamped = value.coerceIn(min, max)
    return (clamped.toFloat() - min) / (max - min)
}

/**
 * Integer.decode accepts signs and hex or octal prefixes, so "0x1F" gives 31 and "010" gives 8;
 * malformed or overflowing text gives null.
 */
fun String.parseIntOrNull(): Int? {
    return try {
        Integer.decode(this)
    } catch (ignore: NumberFormatException) {
        null
    }
}

fun String.parseLongOrNull(): Long? {
    return try {
        java.lang.Long.decode(this)
    } catch (ignore: NumberFormatException) {
        null
    }
}

/**
 * Rounds half up at the given decimal place; for example, 52.123456 with 3 digits gives 52.123.
 */
fun roundTo(value: Double, digits: Int): Double {
    return BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toDouble()
}

fun Location.toRoundedLatLng(digits: Int): LatLng2 = LatLng2(
    roundTo(latitude, digits),
    roundTo(longitude, digits)
)

/**
 * Keeps six decimals, then prints without an exponent: 0.0000123456789 becomes 1.2E-5 as a Double
 * and "0.000012" as text.
 */
fun formatCoordinate(value: Double): String {
    val rounded = (value * 1_000_000).roundToLong() / 1_000_000.0
    return BigDecimal(rounded.toString()).toPlainString()
}

fun SignalAverage.coordToLatLng(): LatLng2 = LatLng2(latitude, longitude)

fun Location.locationToLatLng(): LatLng2 = LatLng2(latitude, longitude)

fun Location.toCoordinate(): SignalAverage = SignalAverage(latitude, longitude)

fun GeoPoint.modelToCoordinate(): SignalAverage = SignalAverage(latitude, longitude)
