/*
 * Holds an immutable set of map display settings with value semantics. Equality, hashing and the
 * text form all cover the same nine constructor properties, so two instances built with the same
 * settings compare equal and hash alike.
 */
package app.map

import com.google.android.gms.maps.model.LatLngBounds
import mapstyle.MapStyleOptions
import java.util.Objects

/**
 * The constructor is internal, so only code in this module can build instances. Every parameter
 * has a default, so callers set only what differs: MapProperties(isTrafficEnabled = true) keeps
 * mapType NORMAL and zoom preferences of 3.0f to 21.0f.
 */
class MapProperties internal constructor(
    val isBuildingEnabled: Boolean = false,
    val isIndoorEnabled: Boolean = false,
    val isMyLocationEnabled: Boolean = false,
    val isTrafficEnabled: Boolean = false,
    val latLngBoundsForCameraTarget: LatLngBounds? = null,
    val mapStyleOptions: MapStyleOptions? = null,
    val mapType: MapType = MapType.NORMAL,
    val maxZoomPreference: Float = 21.0f,
    val minZoomPreference: Float = 3.0f,
) {
    /**
     * Compares the properties one by one instead of by identity, and any object that is not a
     * MapProperties gives false.
     */
    override fun equals(other: Any?): Boolean = other is MapProperties &&
        isBuildingEnabled == other.isBuildingEnabled &&
        isIndoorEnabled == other.isIndoorEnabled &&
        isMyLocationEnabled == other.isMyLocationEnabled &&
        isTrafficEnabled == other.isTrafficEnabled &&
        latLngBoundsForCameraTarget == other.latLngBoundsForCameraTarget &&
        mapStyleOptions == other.mapStyleOptions &&
        mapType == other.mapType &&
        maxZoomPreference == other.maxZoomPreference &&
        minZoomPreference == other.minZoomPreference

    override fun hashCode(): Int = Objects.hash(
        isBuildingEnabled,
        isIndoorEnabled,
        isMyLocationEnabled,
        isTrafficEnabled,
        latLngBoundsForCameraTarget,
        mapStyleOptions,
        mapType,
        maxZoomPreference,
        minZoomPreference,
    )

    override fun toString(): String = "MapProperties(" +
        "isBuildingEnabled=$isBuildingEnabled, " +
        "isIndoorEnabled=$isIndoorEnabled, " +
        "isMyLocationEnabled=$isMyLocationEnabled, " +
        "isTrafficEnabled=$isTrafficEnabled, " +
        "latLngBoundsForCameraTarget=$latLngBoundsForCameraTarget, " +
        "mapStyleOptions=$mapStyleOptions, " +
        "mapType=$mapType, " +
        "maxZoomPreference=$maxZoomPreference, " +
        "minZoomPreference=$minZoomPreference)"
}
