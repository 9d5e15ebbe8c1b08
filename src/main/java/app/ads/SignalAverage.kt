package app.ads

/**
 * A position in degrees, such as the mean of the fixes at which a cell was seen.
 */
data class SignalAverage(
    val latitude: Double,
    val longitude: Double,
)
