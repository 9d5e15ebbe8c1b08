package com.dalvavel.netmonitor.ui.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mapdata.GroupingConfig

/**
 * For each [List] emitted by the upstream [Flow], emits the [Map]
 * built from it with the given [GroupingConfig].
 */
class MappedListFlow(
    private val upstream: Flow<List<*>>,
    private val mapper: GroupingConfig,
) : Flow<Map<*, *>> {

    /**
     * Each collect starts a fresh collection of upstream, so every collector regroups each list on
     * its own.
     */
    override suspend fun collect(collector: FlowCollector<Map<*, *>>) {
        upstream.collect(MappedListFlowCollector(collector, mapper))
    }
}
