package app.mapsearch.model

/**
 * State of the map search bottom sheet: search visibility and credits.
 */
internal data class MapSearchBottomSheetStateUiModel(
  val isSearchVisible: Boolean,
  val creditsState: CreditsState,
)
