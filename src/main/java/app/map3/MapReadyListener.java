/*
 * Callback that is handed a MapController through onMapReady.
 */
package app.map3;

public interface MapReadyListener {
    void onMapReady(MapController controller);
}
