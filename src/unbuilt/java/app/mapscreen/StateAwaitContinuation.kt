package app.mapscreen

import kotlinx.coroutines.CoroutineScope
import o0.m_2

internal class StateAwaitContinuation(
    private val provider: m_2,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only calls a() on the state from provider.a(); nothing else is done.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        provider.a().apply {
            a()
        }
    }
}
