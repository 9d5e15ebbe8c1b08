/*
 * Converts any value, including null, to text via String.valueOf.
 */
package ui.settings

object ValueToString : (Any?) -> String {
    override fun invoke(value: Any?): String {
        return java.lang.String.valueOf(value)
    }
}
