/*
 * Callback that ignores its argument and always returns null.
 */
package app.sessions

object NoOpCallbackAlt : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
