/*
 * Converts a semicolon-delimited line into a ClfItem: parseLine splits it, wraps the fields in a
 * RowAdapter and passes them to parseRow. parseRow uses column 0 to choose how the cell key is
 * built, validates the codes in columns 1 and 2, and maps column 0 to a one-letter network type
 * through toGeneration. Rejected or malformed rows yield null instead of an exception.
 */
package app.cell.parse

import app.cell.model.ClfItem
import app.converter.ClfConverter
import app.csv.CsvRowReader
import app.csv.RowAdapter
import logging.Logger

/**
 * Parses semicolon-separated cell rows.
 */
object CellCsvParser : ClfConverter {

    private val delimiter = Regex(";")

    private fun toGeneration(s: String): String? = when (s) {
        "5G" -> "N"
        "4G" -> "L"
        "3G" -> "W"
        "2G" -> "G"
        "CD2" -> "C"
        else -> null
    }

    override fun parseLine(line: String): ClfItem? =
        parseRow(RowAdapter(delimiter.split(line)))

    /**
     * Only the parsing direction is supported; formatting always throws.
     */
    override fun format(item: ClfItem): String =
        throw IllegalStateException()

    /**
     * Parses a row of 10 or 11 columns; returns null when the row is incomplete or invalid.
     */
    fun parseRow(csvRow: CsvRowReader): ClfItem? {
        // Other column counts are rejected before any column is read.
        if (csvRow.size() != 10 && csvRow.size() != 11) return null
        return try {
            val gen = csvRow.get(0)
            val cellKey: Long
            val lacTac: String

            when (gen) {
                "4G" -> {
                    // Column 5 is shifted above column 3, e.g. 5 and 2 give 5 or 512 = 517.
                    cellKey = (csvRow.get(3).toInt().toLong() or
                        (csvRow.get(5).toInt().toLong() shl 8))
                    lacTac = csvRow.get(4)
                }
                "CD2", "5G", "3G", "2G" -> {
                    cellKey = csvRow.get(3).toLong()
                    lacTac = csvRow.get(4)
                }
                else -> return null
            }

            val cid: Int = lacTac.toIntOrNull() ?: return null

            val cc = csvRow.get(1)
                .takeIf { it.length == 3 && it.all { c -> c.isDigit() } }
                ?: return null

            var mnc = csvRow.get(2)
            // Pads these single-digit values so they pass the length check below.
            if (cc == "208" && mnc == "1") mnc = "01"
            else if (cc == "647" && mnc == "3") mnc = "03"
            if (mnc.length != 2 && mnc.length != 3 || !mnc.all { c -> c.isDigit() }) return null

            val generationStr = toGeneration(gen)
            val age = csvRow.get(6).toIntOrNull()

            val cdmaSid: Int? =
                if (csvRow.size() == 11) {
                    csvRow.get(10).let { v: String -> v.toIntOrNull() }
                } else null

            // CD2 rows need a numeric column 6.
            if ("C" == generationStr && age == null) return null

            // Comma decimal separators are accepted, e.g. "48,5" becomes 48.5.
            val latitude = csvRow.get(7).replace(",", ".").toDoubleOrNull()
            val longitude = csvRow.get(8).replace(",", ".").toDoubleOrNull()
            // Single quotes are doubled, and an empty name becomes null.
            val carrierName = csvRow.get(9).replace("'", "''").ifEmpty { null }

            // Keeps the row only if it has a carrier name or both coordinates.
            if ((carrierName?.isNotEmpty() == true || (latitude != null && longitude != null))) {
                ClfItem(
                    cc, mnc, cid, cellKey,
                    latitude = latitude, longitude = longitude,
                    accuracy = null,
                    info = carrierName,
                    networkType = generationStr,
                    psc = age,
                    channel = cdmaSid
                )
            } else null
        } catch (e: Exception) {
            // Number format errors from toInt and toLong above end here and give null.
            Logger.error(e)
            null
        }
    }
}
