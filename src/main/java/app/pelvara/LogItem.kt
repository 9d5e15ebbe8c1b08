/*
 * Holds one cell-log row with values already turned into display text; rnc, psc,
 * networkTypeAndChannel and operator are null when not shown.
 */
package app.pelvara

data class LogItem(
    val id: Long,
    val wasCurrent: Boolean,
    val lac: String,
    val cid: String,
    val rnc: String?,
    val psc: String?,
    val locationSrc: Int,
    val infoSrc: Int,
    val lastMentioned: String,
    val networkTypeAndChannel: String?,
    val info: String,
    val operator: String?,
)
