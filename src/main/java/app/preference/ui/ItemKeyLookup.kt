package app.preference.ui

/**
 * Key function that reads each index, so an out-of-range index throws, but always yields a null
 * key.
 */
class ItemKeyLookup<T>(private val items: List<T>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read, but every index maps to null.
        items[index]
        return null
    }
}
