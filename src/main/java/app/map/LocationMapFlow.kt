/*
 * Adapts a flow of nullable Location values into a flow of LatLng2 values by wrapping the
 * downstream collector, so each upstream value is converted as it arrives.
 */
package app.map

import android.location.Location
import app.ads.toRoundedLatLng
import geo.LatLng2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationMapFlow(private val source: Flow<Location?>) : Flow<LatLng2?> {
    class LocationMapCollector(private val collector: FlowCollector<LatLng2?>) :
        FlowCollector<Location?> {
        override suspend fun emit(value: Location?) {
            // A null Location passes through as null, and the rounding argument is 5.
            collector.emit(value?.let { it.toRoundedLatLng(5) })
        }
    }

    override suspend fun collect(collector: FlowCollector<LatLng2?>) {
        source.collect(LocationMapCollector(collector))
    }
}
