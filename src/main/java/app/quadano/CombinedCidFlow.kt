/*
 * Merges four flows into one MapUiSettings flow, emitting whenever any source changes once every
 * source has emitted, through the library-internal combineInternal that the file-level suppression
 * makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.quadano

import activity.compose.CidPresentationConfig
import app.map.MapUiSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Combines the four settings flows into one [MapUiSettings] flow.
 */
class CombinedCidFlow(private val flows: Array<Flow<Any?>>) : Flow<MapUiSettings> {

    override suspend fun collect(collector: FlowCollector<MapUiSettings>) {
        // Positions are fixed: flows must be ordered config, sector flag, LTE TA conversion, then
        // units, or these casts throw ClassCastException.
        collector.combineInternal(flows, arrayFactory = ObjectArrayFactory(flows)) { array ->
            emit(
                MapUiSettings(
                    config = array[0] as CidPresentationConfig,
                    isCombineBySectorEnabled = array[1] as Boolean,
                    lteTaConversion = array[2] as Int,
                    unitsOfMeasurement = array[3] as UnitsOfMeasurement,
                )
            )
        }
    }
}
