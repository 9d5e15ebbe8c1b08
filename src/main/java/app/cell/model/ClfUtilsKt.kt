/*
 * Null or empty info, or a zero coordinate, counts as absent.
 */
package app.cell.model

import app.clf.CellRecord

fun CellRecord.hasInfo(): Boolean {
    return !info.isNullOrEmpty()
}

fun CellRecord.hasLocation(): Boolean {
    return latitude != 0 &&
        longitude != 0
}
