/*
 * Interface to a map view. It covers lifecycle calls and camera moves, and it adds markers,
 * circles and polylines, each returning a handle that is later passed back to the matching remove
 * method. invalidate and setMapType default to doing nothing. The nested DefaultArguments class
 * holds static helpers that use a bitmask to null optional arguments before forwarding to the
 * instance method, and they throw if the handler argument is not null.
 */
package app.map3;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.jvm.functions.Function0;

import geo.LatLng2;
import geo.MapCoordinate;
import geo.MarkerAnchor;

public interface MapController {
    // --- Core control ---
    /** Zooms in one step. */
    void onResume();

    /** Zooms out one step. */
    void onPause();

    void destroy();

    default void invalidate() {
    }

    // --- Map type ---
    default void setMapType(int type) {
    }

    // --- Camera ---
    void setCameraCenter(LatLng2 latLng, boolean animate);

    /**
     * Takes no animate flag, unlike setCameraCenter.
     */
    void moveCamera(LatLng2 latLng);

    LatLng2 getCameraPosition();

    // --- UI Settings ---
    /** The visible bounds of the map. */
    MapCoordinate getUiSettings();

    // --- Markers ---
    Marker addMarker(
            LatLng2 position,
            String title,
            String snippet,
            Function0<Bitmap> icon,
            MarkerAnchor anchor,
            Float rotation,
            Float zIndex,
            Boolean flat,
            Object tag
    );

    /**
     * Takes a handle that addMarker returned earlier.
     */
    void removeMarker(Marker marker);

    // Markers
    void setMarkerListeners(
            int layoutId,
            MapEventListener clusterClick,
            MarkerFilter filter,
            MarkerClickListener markerClick,
            MarkerDragListener dragListener
    );

    // Circles
    Circle addCircle(
            LatLng2 center,
            double radiusMeters,
            int strokeColor,
            Float strokeWidth,
            Integer fillColor,
            Float zIndex
    );

    /**
     * Takes a handle that addCircle returned earlier.
     */
    void removeCircle(Circle circle);

    // Polylines
    Polyline addPolyline(
            List<LatLng2> points,
            Integer strokeColor,
            Float strokeWidth,
            Integer fillColor
    );

    /**
     * Removes each of the given markers.
     */
    void setPolylinePoints(List<Marker> markers);

    /**
     * Takes a handle that addPolyline returned earlier.
     */
    void removePolyline(Polyline line);

    // --- Defaults ---
    // Static helpers that substitute null for optional arguments whose bit is set in the mask.
    abstract class DefaultArguments {

        // Markers
        public static Marker addMarker(
                MapController mapController,
                LatLng2 position,
                String title,
                String snippet,
                Function0<Bitmap> icon,
                MarkerAnchor anchor,
                Float rotation,
                Float zIndex,
                Boolean flat,
                Object tag,
                int mask,
                Object handler
        ) {
            // A non-null handler always throws, so callers must pass null.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addMarker");
            }
            // Each bit nulls one optional argument: 2 title, 4 snippet, 8 icon, 0x10 anchor, 0x20
            // rotation, 0x40 zIndex, 0x80 flat, 0x100 tag. Position is always forwarded. For
            // example, mask 0x6 forwards a null title and a null snippet and keeps everything
            // else.
            return mapController.addMarker(position, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : snippet,
                    (mask & 8) != 0 ? null : icon, (mask & 0x10) != 0 ? null : anchor,
                    (mask & 0x20) != 0 ? null : rotation, (mask & 0x40) != 0 ? null : zIndex,
                    (mask & 0x80) != 0 ? null : flat, (mask & 0x100) != 0 ? null : tag);
        }

        // Circles
        public static Circle addCircle(
                MapController mapController,
                LatLng2 center,
                double radiusMeters,
                int strokeColor,
                Float strokeWidth,
                Integer fillColor,
                Float zIndex,
                int mask,
                Object handler
        ) {
            // Follows the same handler rule as addMarker: a non-null handler throws.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addCircle");
            }
            // Bits 2 to 4 belong to center, radius and stroke colour, which are always passed
            // through; only bits 8, 0x10 and 0x20 can null the optional stroke width, fill
            // colour and z-index.
            return mapController.addCircle(center, radiusMeters, strokeColor, (mask & 8) != 0 ? null : strokeWidth,
                    (mask & 0x10) != 0 ? null : fillColor, (mask & 0x20) != 0 ? null : zIndex);
        }

        /**
         * Does nothing. The int is ignored and the controller's invalidate is not called.
         */
        public static void invalidate(
                MapController mapController,
                int value
        ) {
        }

        /**
         * Does nothing and does not call destroy on the controller.
         */
        public static void destroy(MapController mapController) {
        }
    }
}
