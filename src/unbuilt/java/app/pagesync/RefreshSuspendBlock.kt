/*
 * Calling an instance directly awaits the loader's refresh, passing no arguments and returning
 * nothing.
 */
package app.pagesync

internal class RefreshSuspendBlock(private val loader: RemoteLoader) {
    suspend operator fun invoke() {
        loader.refresh()
    }
}
