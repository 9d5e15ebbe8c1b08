/*
 * Predicate over markers, passed to setMarkerListeners; returning true accepts the marker.
 */
package app.map3;

public interface MarkerFilter {
    boolean accept(Marker marker);
}
