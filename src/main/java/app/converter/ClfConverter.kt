package app.converter

import app.cell.model.ClfItem

/**
 * One CLF line format; parseLine gives null for a line it cannot read.
 */
interface ClfConverter {
    fun parseLine(line: String): ClfItem?
    fun format(item: ClfItem): String
}
