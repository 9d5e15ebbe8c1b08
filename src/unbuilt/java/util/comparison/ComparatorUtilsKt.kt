/*
 * Builds comparators from selector lambdas and wraps comparators to place nulls. comparingBy tries
 * each selector in turn through compareBySelectors, comparing the selected values with
 * compareNullable, which sorts null first; nullsLast puts nulls after non-null values instead.
 */
package util.comparison

public fun <T> comparingBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    // Throws IllegalArgumentException when no selector is given.
    require(selectors.size > 0)
    return Comparator { a, b -> compareSelected(selectors, a, b) }
}

private fun <T> compareSelected(selectors: Array<out (T) -> Comparable<*>?>, a: T, b: T) = compareBySelectors(a, b, selectors)

public infix fun Comparable<Nothing?>?.compareNullable(other: Comparable<Nothing?>?): Int {
    // The identity check also makes two nulls equal.
    if (this === other) return 0
    if (this == null) return -1
    if (other == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (this as Comparable<Any>).compareTo(other)
}

private fun <T> compareBySelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    for (fn in selectors) {
        @Suppress("UNCHECKED_CAST")
        val c = (fn(a) as Comparable<Nothing?>?) compareNullable (fn(b) as Comparable<Nothing?>?)
        // The first non-zero result decides, e.g. with selectors age then name, names are compared
        // only when ages tie.
        if (c != 0) return c
    }
    return 0
}

public fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    return NaturalOrderComparator as Comparator<T>
}

public fun <T> nullsLast(comparator: Comparator<in T>): Comparator<T?> = Comparator { a, b -> nullsLastCompare(comparator, a, b) }
private fun <T> nullsLastCompare(comparator: Comparator<in T>, a: T?, b: T?): Int {
    if (a === b) return 0
    // Nulls sort after every non-null value, the reverse of compareNullable.
    if (a == null) return 1
    if (b == null) return -1
    return comparator.compare(a, b)
}
