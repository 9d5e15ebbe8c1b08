/*
 * This suspend wrapper awaits state.l() on the captured instance and ignores the coroutine scope
 * it receives.
 */
package ui.home.composables

import kotlinx.coroutines.CoroutineScope
import o0.e2_2

internal class StateSuspendL2(
    private val state: e2_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.l()
    }

}
