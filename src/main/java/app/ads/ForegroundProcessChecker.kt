/*
 * Tells whether the code runs in the app's main process, whose name equals the package name; an
 * unknown process counts as not main.
 */
package app.ads

import android.content.Context

class ForegroundProcessChecker(
    private val context: Context,
    private val processUseCase: GetCurrentProcessUseCase
) {
    fun isMainProcess(): Boolean {
        val process = processUseCase.execute()
        return if (process == null) {
            false
        } else {
            context.packageName == process.processName
        }
    }
}
