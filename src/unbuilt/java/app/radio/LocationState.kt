/*
 * Models location as either enabled, with its source, availability and an optional fix, or
 * disabled, with the scan and permission flags.
 */
package app.radio

import android.location.Location

internal sealed class LocationState {
    data class Enabled(
        val locationSource: LocationSource,
        val isAvailable: Boolean,
        val location: Location?
    ) : LocationState()

    data class Disabled(
        val isScanLocationEnabled: Boolean,
        val isLocationPermissionGranted: Boolean
    ) : LocationState()
}
