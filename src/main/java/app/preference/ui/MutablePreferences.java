/*
 * Adds a write operation to ReadablePreferences, storing any Object value under a String key.
 */
package app.preference.ui;

public interface MutablePreferences extends ReadablePreferences {
    void set(String key, Object value);
}
