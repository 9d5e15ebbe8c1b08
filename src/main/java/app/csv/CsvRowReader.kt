package app.csv

/**
 * One parsed CSV row, read by column index.
 */
interface CsvRowReader {
    fun get(index: Int): String
    fun size(): Int
}
