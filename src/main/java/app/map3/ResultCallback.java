package app.map3;

/**
 * Common base for map objects; remove takes them off the map they were added to.
 */
public interface ResultCallback {
    void remove(Object map);
}
