/*
 * Base for typed setting handles: keeps a key and a default fixed at construction, and all
 * subclasses reach storage through one static provider that setPreferencesProvider installs, which
 * must happen before any handle is used.
 */
package app.quadano;

public abstract class Preference {
    protected static PreferencesProvider preferencesProvider;
    private String key;
    private Object defaultValue;

    protected Preference(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static void setPreferencesProvider(PreferencesProvider provider) {
        preferencesProvider = provider;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public boolean isStored() {
        return preferencesProvider.getPreferences().contains(key);
    }

    public String getKey() {
        return key;
    }
}
