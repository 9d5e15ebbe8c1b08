/*
 * Models the location pipeline's output as either Disabled, which carries why scanning is off, or
 * Enabled, which carries the source, the availability and the last fix. Both subclasses hand-write
 * equals, hashCode and toString over all their constructor fields. This gives them value semantics
 * like a data class, so two states built from the same values compare equal.
 */
package app.ads

import android.location.Location

sealed class LocationState {

    class Disabled(
        private val scanLocationEnabled: Boolean,
        val locationPermissionGranted: Boolean
    ) : LocationState() {
        /**
         * Combines the two flags with the usual 31 multiplier, consistent with equals comparing
         * both.
         */
        override fun hashCode(): Int {
            return scanLocationEnabled.hashCode() * 31 + locationPermissionGranted.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Disabled -> false
                scanLocationEnabled != other.scanLocationEnabled -> false
                locationPermissionGranted != other.locationPermissionGranted -> false
                else -> true
            }
        }

        override fun toString(): String {
            return "Disabled(isScanLocationEnabled=$scanLocationEnabled, isLocationPermissionGranted=$locationPermissionGranted)"
        }
    }

    class Enabled(
        private val locationSource: LocationSource,
        val isAvailable: Boolean,
        val location: Location?
    ) : LocationState() {
        override fun hashCode(): Int {
            // A null location adds 0, which matches equals treating two null fixes as equal.
            return ((locationSource.hashCode() * 31 + isAvailable.hashCode()) * 31 + (location?.hashCode() ?: 0))
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Enabled -> false
                locationSource != other.locationSource -> false
                isAvailable != other.isAvailable -> false
                location != other.location -> false
                else -> true
            }
        }

        override fun toString(): String {
            return "Enabled(locationSource=$locationSource, isAvailable=$isAvailable, location=$location)"
        }
    }
}
