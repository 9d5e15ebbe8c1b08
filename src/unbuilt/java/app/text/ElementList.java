/*
 * Declares a Collection that is also a MappedMarker and adds indexed access returning MatchGroup.
 */
package app.text;

import java.util.Collection;

import markers.MappedMarker;

public interface ElementList extends Collection, MappedMarker {
    MatchGroup get(int index);
}
