package geolocation.entity

/**
 * Geolocation position as integer coordinates and accuracy; geolocationInfo may be null.
 */
data class GeolocationDataEntity(
    val geolocationLatitude: Int,
    val geolocationLongitude: Int,
    val geolocationAccuracy: Int,
    val geolocationInfo: String?
)
