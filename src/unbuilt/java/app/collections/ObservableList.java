/*
 * Interface joining the raw List with CollectionMarker, adding no members.
 */
package app.collections;

import java.util.List;

import markers.CollectionMarker;

public interface ObservableList extends List, CollectionMarker {
}
