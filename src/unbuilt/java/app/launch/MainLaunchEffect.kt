/*
 * Wraps app initialization for one activity as a suspend (CoroutineScope) -> Unit, so it can be
 * passed where such a block is expected.
 */
package app.launch

import android.app.Activity
import um.CoroutineScope

internal class MainLaunchEffect(
    private val viewModel: AppLaunchViewModel,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.initializeApp(activity)
    }
}
