package app.cell.ui

import kotlinx.collections.immutable.ImmutableSet

/**
 * The CLF-download banner for MCCs the user has not yet been offered (the view model's HiddenMccs).
 */
data class ClfDownloadBannerUiModel(val mccs: ImmutableSet<Int>)
