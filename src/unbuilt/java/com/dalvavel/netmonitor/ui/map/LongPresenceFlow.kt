package com.dalvavel.netmonitor.ui.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms [Flow] of [Long?] (upstream) into a [Flow] of [Boolean].
 * Emitted boolean values indicate whether the upstream value is not `null`.
 */
class LongPresenceFlow(
    private val upstream: Flow<Long?>,
) : Flow<Boolean> {

    /**
     * Any value, including 0, counts as present; only null gives false. Repeats are not filtered.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LongPresenceFlowCollector(collector))
    }
}
