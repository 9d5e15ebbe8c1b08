package app.csv

/**
 * Row backed by a [List] of [String] values.
 *
 * @param row the [List] to wrap.
 */
class RowAdapter(private val row: List<String>) : CsvRowReader {
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until size().
     */
    override fun get(index: Int): String = row[index]
    override fun size(): Int = row.size
}
