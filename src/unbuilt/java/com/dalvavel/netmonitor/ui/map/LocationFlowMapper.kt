package com.dalvavel.netmonitor.ui.map

import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import location.LocationState

/**
 * Maps a [Flow] of [LocationState] to a [Flow] of the [Location] it holds,
 * or `null` when there is none.
 */
class LocationFlowMapper(
    private val upstream: Flow<LocationState>,
) : Flow<Location?> {

    /**
     * A disabled state and a missing fix both arrive as null, so downstream cannot tell them
     * apart.
     */
    override suspend fun collect(collector: FlowCollector<Location?>) {
        upstream.collect(LocationFlowMapperCollector(collector))
    }
}
