/*
 * Pairs a title with integer location and info source values.
 */
package cell.edit

data class TitleWithLocationInfoSrc(
    val title: String,
    val locationSrc: Int,
    val infoSrc: Int,
)
