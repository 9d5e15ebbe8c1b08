/*
 * Picks the marker state to show from a location state and optional marker settings, returning
 * null for any state that is not Ready.
 */
package com.dalvavel.netmonitor.ui.map

import location.LocationState
import marker.LocationMarker
import marker.MarkerState
import settings.MarkerSettings

/**
 * Transforms a [LocationState] and the [MarkerSettings] to a [MarkerState].
 */
class LocationMarkerTransform {

    suspend operator fun invoke(it: LocationState, settings: MarkerSettings?): MarkerState? = when (it) {
        is LocationState.Ready -> if (it.isEnabled()) {
            if (it.location() != null) {
                // The settings may be null and are passed on unchanged.
                MarkerState.Visible(LocationMarker.from(it.location(), settings))
            } else {
                MarkerState.NoFix
            }
        } else {
            MarkerState.Disabled
        }
        else -> null
    }
}
