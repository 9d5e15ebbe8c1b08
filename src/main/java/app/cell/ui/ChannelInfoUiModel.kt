/*
 * Pairs a channel number with an optional band name for display.
 */
package app.cell.ui

data class ChannelInfoUiModel(
    val channel: Int,
    val band: String?,
)
