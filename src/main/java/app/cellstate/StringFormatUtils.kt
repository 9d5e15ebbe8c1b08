/*
 * Small helpers: null-tolerant equality, a null-or-empty check, and a formatter that prints map
 * entries with each int list collapsed into runs of consecutive values.
 */
package app.cellstate

object StringFormatUtils {
    fun equalsSafe(a: Any?, b: Any?): Boolean = a == b

    fun isNullOrEmpty(s: String?): Boolean = s == null || s.isEmpty()

    fun formatEntries(entries: Set<Map.Entry<Int, List<Int>>>): String =
        entries.joinToString(prefix = "{", postfix = "}", separator = ", ") {
            formatEntry(it)
        }

    private fun formatEntry(it: Map.Entry<Int, List<Int>>): String {
        val ranges = formatRanges(it.value)
        return "${it.key}=[$ranges]"
    }

    /**
     * A run ends where the next value is not exactly one more. So [1, 2, 3, 5] gives "1-3, 5", and
     * unsorted or repeated values print separately: [3, 2] gives "3, 2".
     */
    private fun formatRanges(values: List<Int>): String {
        if (values.isEmpty()) return ""
        val ranges = mutableListOf<String>()
        var start = values[0]
        values.forEachIndexed { index, end ->
            val nextStart = values.getOrNull(index + 1)
            if (nextStart == null || end + 1 != nextStart) {
                ranges.add(if (start == end) start.toString() else "$start-$end")
                start = nextStart ?: return@forEachIndexed
            }
        }
        return ranges.joinToString(", ")
    }
}
