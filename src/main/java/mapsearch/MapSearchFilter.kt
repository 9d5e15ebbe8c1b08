package mapsearch

/**
 * Which map-search filter the map shows: none, or one with its credit requirement.
 */
sealed class MapSearchFilter

data object NoSearchFilter : MapSearchFilter()

data class SearchFilter(
    val showFilter: Boolean,
    val requireCredits: Boolean,
) : MapSearchFilter()
