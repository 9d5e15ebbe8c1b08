/*
 * Keeps a rolling window of integer signal samples capped at 61 entries, removing the oldest
 * sample when a new one would exceed the cap. The range property scans the current window for its
 * minimum and maximum, and equality is based on the samples and their order.
 */
package app.radio

import kotlin.collections.ArrayList

class SignalHistory {

    /**
     * Returns the backing list itself, not a copy, so a reference held by a caller sees later
     * adds.
     */
    val items: List<Item>
        get() = _items

    /**
     * Null when there are no samples; for example, values 3, -5 and 7 give -5..7.
     */
    val range: IntRange?
        get() {
            val min = _items.minOfOrNull { it.value }
            val max = _items.maxOfOrNull { it.value }
            if (min == null || max == null) return null
            return min..max
        }

    private val _items: ArrayList<Item> = arrayListOf()

    /**
     * Returns the same instance so calls can be chained; add is the only mutator, so the size can
     * never pass 61.
     */
    fun add(item: Item): SignalHistory = apply {
        // keeps at most 61 entries, dropping the oldest one
        if (_items.size == 61) {
            _items.removeAt(0)
        }
        _items.add(item)
    }

    class Item(
        val value: Int
    ) {
        override fun equals(other: Any?): Boolean {
            // Object's equals is an identity check, so this is a shortcut for the same instance.
            if (super.equals(other)) return true
            if (other !is Item) return false
            return value == other.value
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Item(value=$value)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality requires the exact class, and the lists are then compared element by element in
        // order.
        if (other?.javaClass != SignalHistory::class.java) return false

        other as SignalHistory

        if (_items != other._items) return false

        return true
    }

    override fun hashCode(): Int {
        return _items.hashCode()
    }

    companion object
}
