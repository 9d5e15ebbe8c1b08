package ui.wifi

// Content type of an indexed list entry; all entries share the same (null) type.
class ItemKeySelector(
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The lookup still throws for an out-of-range index even though the value is discarded.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
