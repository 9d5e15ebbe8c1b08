/*
 * Keeps a bounded list of integer readings in insertion order, drops the oldest when full, and
 * reports the span between the smallest and largest. Two histories are equal when their items
 * match value by value in the same order.
 */
package app.ads

class SignalHistory {
    companion object {
        /**
         * Evaluates to 61.
         */
        const val MAX_SIZE = 8 * 8 - 3
    }

    val items = mutableListOf<Item>()

    class Item(val value: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            return value == other.value
        }

        override fun hashCode() = value

        override fun toString() = "Item(value=$value)"
    }

    fun add(item: Item): SignalHistory {
        // At 61 items the oldest is removed before appending, so add keeps the size at 61.
        if (items.size == MAX_SIZE)
            items.removeAt(0)
        items.add(item)
        return this
    }

    fun getRange(): IntRange? {
        // Returns null when empty; values 3, 9 and 5 give 3..9.
        val min = items.minOfOrNull { it.value } ?: return null
        val max = items.maxOfOrNull { it.value } ?: return null
        return IntRange(min, max)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as SignalHistory
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }
}
