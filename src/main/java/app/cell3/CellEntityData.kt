/*
 * Pairs a cell record's id with optional info text and an optional signal average.
 */
package app.cell3

import app.ads.SignalAverage

data class CellEntityData(
    val id: Long,
    val info: String?,
    val location: SignalAverage?
)
