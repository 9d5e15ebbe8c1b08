/*
 * Sends every result of a bounds query on the scan-event table to the given collector, taking the
 * coordinates from the bounds' north-east and south-west corners.
 */
package com.dalvavel.netmonitor.ui.map

import al.h_2
import geo.GeoBounds
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits everything the database query returns for the area inside the
 * given [GeoBounds].
 */
class MapBoundsScanTransform(
    private val model: MapViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, bounds: GeoBounds) {
        // emitAll collects the wrapped flow to completion, so this call returns only after that
        // flow stops emitting.
        collector.emitAll(
            h_2.o(
                model.appDatabase.getScanEventAlias()
                    .findInBounds(
                        bounds.northEast().latitude(),
                        bounds.northEast().longitude(),
                        bounds.southWest().longitude(),
                        bounds.southWest().latitude(),
                    ),
            ),
        )
    }
}
