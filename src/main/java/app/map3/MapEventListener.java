/*
 * Callback with no arguments, passed to setMarkerListeners as the cluster-click listener.
 */
package app.map3;

public interface MapEventListener {
    void onEvent();
}
