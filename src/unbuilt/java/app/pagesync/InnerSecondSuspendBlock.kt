/*
 * Calling an instance from a coroutine runs the loader's load and returns when it finishes.
 */
package app.pagesync

internal class InnerSecondSuspendBlock(private val loader: RemoteLoader) {
    suspend operator fun invoke() {
        loader.load()
    }
}
