/*
 * Creates a raw-typed ConcurrentHashMap from the j$ package with the given initial capacity.
 */
package util.io;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public abstract class ConcurrentMaps {

    public static Map newConcurrentMap(int initialCapacity) {
        return new ConcurrentHashMap(initialCapacity);
    }
}
