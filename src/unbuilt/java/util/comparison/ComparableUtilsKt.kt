/*
 * Returns the larger of two values, returning a when they tie.
 */
package util.comparison

public fun <T : Comparable<T>> maxOf(a: T, b: T): T = if (a >= b) a else b
