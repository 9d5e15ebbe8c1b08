package geo

data class LatLng2(
    val latitude: Double,
    val longitude: Double,
)

data class MapCoordinate(
    val southwest: LatLng2,
    val northeast: LatLng2,
)

/**
 * Where the icon is pinned to the marker position, as fractions of the icon's width and height.
 */
data class MarkerAnchor(
    val anchorU: Float,
    val anchorV: Float,
)

/**
 * Where a single-point map moves its camera, with or without animation.
 */
data class CameraTarget(
    val center: LatLng2,
    val animate: Boolean,
)
