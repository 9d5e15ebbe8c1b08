/*
 * Pairs a network generation with whether its filter is currently selected.
 */
package app.mapsearch.model

data class MapSearchRadioFilterUiModel(
    val radioGeneration: NetworkGeneration,
    val isSelected: Boolean
)
