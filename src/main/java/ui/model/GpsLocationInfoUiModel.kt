/*
 * Holds GPS coordinates and an optional accuracy as display-ready text.
 */
package ui.model

data class GpsLocationInfoUiModel(
    val coordinates: String,
    val accuracy: String?
)
