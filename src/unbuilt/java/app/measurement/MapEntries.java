package app.measurement;

import j$.util.Objects;

import java.util.Map;

public abstract class MapEntries {
    /** Creates a new immutable entry with the specified key and value. */
    public static <K, V> Map.Entry<K, V> newEntry(K key, V value) {
        // A null key or value throws NullPointerException; the returned entry rejects setValue.
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return new java.util.AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
