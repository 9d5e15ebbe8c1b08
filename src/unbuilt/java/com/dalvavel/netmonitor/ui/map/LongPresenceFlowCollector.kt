/*
 * For each nullable Long received, emits only whether a value was present.
 */
package com.dalvavel.netmonitor.ui.map

import kotlinx.coroutines.flow.FlowCollector

class LongPresenceFlowCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Long?> {

    override suspend fun emit(value: Long?) {
        downstream.emit(value != null)
    }
}
