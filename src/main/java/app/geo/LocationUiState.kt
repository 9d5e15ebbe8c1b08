package app.geo

import geo.LatLng2

/**
 * A position the cell-lookup map shows, with whether it comes from a known location.
 */
data class LocationUiState(
    val latLng: LatLng2,
    val locationEnabled: Boolean,
)
