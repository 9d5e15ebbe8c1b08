/*
 * UI state for the bottom sheet: search visibility plus credits.
 */
package app.mapsearch.model

data class MapSearchBottomSheetStateUiModel(
  val isSearchVisible: Boolean,
  val creditsState: CreditsState,
)
