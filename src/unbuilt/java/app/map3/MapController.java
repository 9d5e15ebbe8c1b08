package app.map3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mapmodel.BitmapDescriptor;
import mapmodel.LatLng2;
import mapmodel.MapCoordinate;

/**
 * Map abstraction used by callers; objects it returns (markers, circles, polylines) are removed
 * through the matching remove methods.
 */
public interface MapController {
    // --- Core control ---
    void onResume();

    void onPause();

    void destroy();

    void invalidate();

    // --- Map type ---
    void setMapType(int type);

    // --- Camera ---
    void setCameraCenter(LatLng2 latLng, boolean moveImmediately);

    void moveCamera(LatLng2 latLng);

    LatLng2 getCameraPosition();

    // --- UI Settings ---
    MapCoordinate getUiSettings();

    // --- Markers ---
    Marker addMarker(
            LatLng2 position,
            String title,
            String snippet,
            Function0<Unit> onClick,
            BitmapDescriptor icon,
            Float alpha,
            Float rotation,
            Boolean draggable,
            Object tag
    );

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
            int fillColor,
            Float strokeWidth,
            Integer strokeColor,
            Float zIndex
    );

    void removeCircle(Circle circle);

    // Polylines
    Polyline addPolyline(
            List<LatLng2> points,
            Integer color,
            Float width,
            Integer zIndex
    );

    /**
     * Replaces the points of a polyline; which polyline is affected is not given by the argument.
     */
    void setPolylinePoints(List<LatLng2> points);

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
                Function0<Unit> onClick,
                BitmapDescriptor icon,
                Float alpha,
                Float rotation,
                Boolean draggable,
                Object tag,
                int mask,
                Object handler
        ) {
            // A non-null handler means a super call with defaults was requested, which these
            // helpers refuse outright.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addMarker");
            }
            // Bit 1 would be position, so optional arguments start at bit 2; e.g. mask 0x06 drops
            // title and snippet while keeping the rest.
            return mapController.addMarker(position, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : snippet,
                    (mask & 8) != 0 ? null : onClick, (mask & 0x10) != 0 ? null : icon,
                    (mask & 0x20) != 0 ? null : alpha, (mask & 0x40) != 0 ? null : rotation,
                    (mask & 0x80) != 0 ? null : draggable, (mask & 0x100) != 0 ? null : tag);
        }

        // Circles
        public static Circle addCircle(
                MapController mapController,
                LatLng2 center,
                double radiusMeters,
                int fillColor,
                Float strokeWidth,
                Integer strokeColor,
                Float zIndex,
                int mask,
                Object handler
        ) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addCircle");
            }
            // Bits 2 to 4 belong to center, radius and fill colour, which are always passed
            // through; only bits 8, 0x10 and 0x20 can null the optional stroke width, stroke
            // colour and z-index.
            return mapController.addCircle(center, radiusMeters, fillColor, (mask & 8) != 0 ? null : strokeWidth,
                    (mask & 0x10) != 0 ? null : strokeColor, (mask & 0x20) != 0 ? null : zIndex);
        }

        /**
         * Does nothing and ignores value; invalidate is not forwarded to the controller.
         */
        public static void invalidate(
                MapController mapController,
                int value
        ) {
        }

        /**
         * Does nothing; destroy is not forwarded to the controller.
         */
        public static void destroy(MapController mapController) {
        }
    }
}
