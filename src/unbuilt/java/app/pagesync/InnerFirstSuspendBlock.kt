/*
 * Wraps the loader's refresh so that an instance can be called like a suspending function.
 */
package app.pagesync

internal class InnerFirstSuspendBlock(private val loader: RemoteLoader) {
    suspend operator fun invoke() {
        loader.refresh()
    }
}
