/*
 * Predicate pair accepting or rejecting scroll and zoom events.
 */
package app.map2;

public interface MapEventFilter {

    boolean acceptsScroll(ScrollEvent e);

    boolean acceptsZoom(ZoomEvent e);
}
