package app.cell.ui2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps [upstream] Boolean flow and ANDs each emitted value with [app.shizuku.ShizukuFlows.isAvailable].
 */
internal class PremiumFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    /**
     * Each collection starts a fresh collection of upstream, so the availability check is never
     * cached across collectors.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PremiumFilterCollector(collector))
    }
}
