/*
 * Turns a nullable Long flow into a Boolean flow by wrapping the collector: each non-null value
 * emits true and each null emits false, one output per input.
 */
package app.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPresenceFlow(
    private val source: Flow<Long?>,
) : Flow<Boolean> {
    class LongPresenceCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Long?> {
        override suspend fun emit(value: Long?) {
            collector.emit(value != null)
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(LongPresenceCollector(collector))
    }
}
