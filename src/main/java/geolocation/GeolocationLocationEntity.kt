package geolocation

/**
 * Latitude, longitude and accuracy are whole numbers; info alone may be null.
 */
data class GeolocationLocationEntity(
    val geolocationCellId: Long,
    val latitude: Int,
    val longitude: Int,
    val accuracy: Int,
    val info: String?
)
