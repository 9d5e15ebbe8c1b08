/*
 * Ignores its argument and returns null for every input.
 */
package ui.cell.composables

object NullKeyLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
