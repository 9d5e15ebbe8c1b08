/*
 * Singleton comparator that orders values by their own compareTo; reversed() returns
 * ReverseOrderComparator, whose reversed() returns this.
 */
package util.comparison

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    fun compareNonNull(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = compareNonNull(a, b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
