package com.dalvavel.netmonitor.ui.map

import android.location.Location
import geo.GeoPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [Flow] of [android.location.Location] to a [Flow] of [GeoPoint].
 */
class MappedLocationFlow(
    private val upstream: Flow<Location?>,
) : Flow<GeoPoint?> {

    /**
     * A null location stays null rather than being dropped, so emissions match upstream
     * one-to-one.
     */
    override suspend fun collect(collector: FlowCollector<GeoPoint?>) {
        upstream.collect(MappedLocationFlowCollector(collector))
    }
}
