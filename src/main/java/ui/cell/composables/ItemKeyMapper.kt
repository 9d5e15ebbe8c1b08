/*
 * Maps a list position to a key by applying consumer to the element at that position; invoke only
 * calls keyAt, and an index outside the list throws from List.get.
 */
package ui.cell.composables

class ItemKeyMapper(
    private val consumer: (Any?) -> Any?,
    private val list: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return keyAt(p1)
    }

    fun keyAt(i: Int): Any? {
        return consumer.invoke(list[i])
    }
}
