/*
 * Value object pairing a source view with a zoom level; toString prints both fields.
 */
package app.map2;

public class ZoomEvent {
    protected org.osmdroid.views.d_2 source;
    protected double zoomLevel;

    public ZoomEvent(org.osmdroid.views.d_2 source, double zoomLevel) {
        this.source = source;
        this.zoomLevel = zoomLevel;
    }

    public String toString() {
        return "ZoomEvent [source=" + source + ", zoomLevel=" + zoomLevel + "]";
    }
}
