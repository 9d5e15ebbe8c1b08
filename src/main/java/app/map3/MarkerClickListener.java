/*
 * Callback that receives the clicked Marker, registered through setMarkerListeners.
 */
package app.map3;

public interface MarkerClickListener {
    void onMarkerClick(Marker marker);
}
