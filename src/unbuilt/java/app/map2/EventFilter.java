/*
 * Predicate pair accepting a MapEvent as a plain event or as a gesture.
 */
package app.map2;

import mapinput.MapEvent;

public interface EventFilter {

    boolean acceptsEvent(MapEvent e);

    boolean acceptsGesture(MapEvent e);
}
