/*
 * Calling an instance from a coroutine runs the loader's sync and returns when it finishes.
 */
package app.pagesync

internal class InnerThirdSuspendBlock(private val loader: RemoteLoader) {
    suspend operator fun invoke() {
        loader.sync()
    }
}
