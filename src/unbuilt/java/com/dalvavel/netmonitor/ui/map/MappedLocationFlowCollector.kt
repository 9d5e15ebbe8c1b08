/*
 * Converts each nullable Location to a GeoPoint through LocationUtils before forwarding it.
 */
package com.dalvavel.netmonitor.ui.map

import android.location.Location
import geo.GeoPoint
import kotlinx.coroutines.flow.FlowCollector
import location.LocationUtils

class MappedLocationFlowCollector(
    private val downstream: FlowCollector<GeoPoint?>
) : FlowCollector<Location?> {

    override suspend fun emit(value: Location?) {
        // A null location skips the conversion and is forwarded as null.
        val mapped = value?.let { LocationUtils.toGeoPoint(it, 5) }
        downstream.emit(mapped)
    }
}
