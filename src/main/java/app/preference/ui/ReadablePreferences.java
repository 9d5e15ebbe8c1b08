/*
 * Read side of a preference store: the whole map, lookup by id, and a writable view.
 */
package app.preference.ui;

import java.util.Map;

public interface ReadablePreferences {
    MutablePreferences getMutable();
    Map<String, Object> getMap();
    Object get(String id);
}
