/*
 * Callback that receives the dragged Marker, registered through setMarkerListeners.
 */
package app.map3;

public interface MarkerDragListener {
    void onMarkerDrag(Marker marker);
}
