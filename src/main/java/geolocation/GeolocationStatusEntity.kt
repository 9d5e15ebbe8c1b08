package geolocation

data class GeolocationStatusEntity(
    val geolocationCellId: Long,
    val status: Int,
    val timestamp: Long,
) {
    /**
     * Empty, but lets extension functions be declared on GeolocationStatusEntity.Companion.
     */
    companion object
}
