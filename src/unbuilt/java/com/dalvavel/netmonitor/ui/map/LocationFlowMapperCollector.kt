/*
 * Turns each incoming location state into a nullable Location for a downstream collector;
 * LocationFlowMapper wraps its upstream with this collector.
 */
package com.dalvavel.netmonitor.ui.map

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector
import location.LocationState

class LocationFlowMapperCollector(
    private val downstream: FlowCollector<Location?>,
) : FlowCollector<LocationState> {

    override suspend fun emit(value: LocationState) {
        val location = if (value is LocationState.Ready && value.isEnabled()) {
            value.location()
        } else {
            null
        }
        // Null is emitted as well, so every upstream update reaches downstream.
        downstream.emit(location)
    }
}
