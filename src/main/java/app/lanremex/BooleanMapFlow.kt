/*
 * Turns each upstream MonitoringState into whether monitoring is active and emits one Boolean for
 * every state, including repeated equal values.
 */
package app.lanremex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanMapFlow(
    private val upstream: Flow<MonitoringState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { monitoringState ->
            collector.emit(monitoringState.isMonitoringActive())
        }
    }
}
