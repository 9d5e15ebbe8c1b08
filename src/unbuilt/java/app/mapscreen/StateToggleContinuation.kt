package app.mapscreen

import kotlinx.coroutines.CoroutineScope
import o0.m_2

internal class StateToggleContinuation(
    private val provider: m_2,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Flips the state: calls a() when f() is true, b() otherwise.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        provider.a().apply {
            if (f()) a() else b()
        }
    }
}
