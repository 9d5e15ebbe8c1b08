/*
 * Records an integer status and timestamp for the cell given by geolocationCellId.
 */
package app.geolocation

data class GeolocationStatusEntity(
    val geolocationCellId: Long,
    val status: Int,
    val timestamp: Long
) {
    companion object
}
