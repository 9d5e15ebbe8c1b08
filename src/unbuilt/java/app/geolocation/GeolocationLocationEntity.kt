/*
 * A location with integer coordinates, accuracy and optional info, linked to a cell through
 * geolocationCellId.
 */
package app.geolocation

data class GeolocationLocationEntity(
    val geolocationCellId: Long,
    val latitude: Int,
    val longitude: Int,
    val accuracy: Int,
    val info: String?
)
