/*
 * Holds one location fix as ready-to-show strings, one per field.
 */
package app.location2

data class LocationItem(
    val latitude: String,
    val longitude: String,
    val fixTime: String,
    val accuracy: String,
    val altitude: String,
    val bearing: String,
    val speed: String,
)
