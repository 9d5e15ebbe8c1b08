package geolocation.entity

/**
 * CLF position as integer coordinates and accuracy; clfInfo may be null.
 */
data class ClfDataEntity(
    val clfLatitude: Int,
    val clfLongitude: Int,
    val clfAccuracy: Int,
    val clfInfo: String?
)
