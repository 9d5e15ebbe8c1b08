/*
 * Singleton comparator that swaps the operands of compareTo to give descending order; reversed()
 * returns NaturalOrderComparator.
 */
package util.comparison

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    fun compareReversed(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = compareReversed(a, b)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
