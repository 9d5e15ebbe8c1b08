/*
 * Groups each received list with CellGrouper under the held GroupingConfig and forwards the
 * resulting map, one map per list.
 */
package com.dalvavel.netmonitor.ui.map

import kotlinx.coroutines.flow.FlowCollector
import mapdata.CellGrouper
import mapdata.GroupingConfig

class MappedListFlowCollector(
    private val downstream: FlowCollector<Map<*, *>>,
    private val mapper: GroupingConfig,
) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        downstream.emit(CellGrouper.group(value, mapper))
    }
}
