/*
 * Picks the line converter for a CLF type; the 2.x and 3.0 converters are built on each call with
 * their width, radix or hex setting, and the rest are used as they are.
 */
package app.converter

import app.cell.model.ClfType
import app.cell.parse.CellCsvParser
import javax.inject.Inject

class ClfConverterFactory @Inject constructor() {

    fun create(clfType: ClfType): ClfConverter = when (clfType) {
        ClfType.DEFAULT -> DefaultClfConverter
        ClfType.CLF_20 -> Clf2Converter(width = 4, radix = 16)
        ClfType.CLF_21 -> Clf2Converter(width = 5, radix = 10)
        ClfType.CLF_30_HEX -> Clf3Converter(hex = true)
        ClfType.CLF_30_DEC -> Clf3Converter(hex = false)
        ClfType.NTM -> CellCsvParser
        ClfType.CLF_41 -> Clf41Converter
    }
}
