/*
 * Represents unchecked, checked or mixed as 0, 1 or 2 in one Int.
 */
package state

@JvmInline
value class TriState internal constructor(private val value: Int) {
    companion object {
        val unchecked = TriState(0)
        val checked = TriState(1)
        val mixed = TriState(2)
    }
}
