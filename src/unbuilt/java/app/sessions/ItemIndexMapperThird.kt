/*
 * Maps a list index to the consumer's result for that item; throws when the index is out of range.
 */
package app.sessions

class ItemIndexMapperThird(
    private val consumer: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = consumer.invoke(items[index])
}
