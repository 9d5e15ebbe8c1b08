/*
 * Boolean setting handle that reads and writes one SharedPreferences key through the shared
 * provider, with a toggle that flips the current value.
 */
package app.quadano;

public class BooleanPreference extends Preference {
    public BooleanPreference(int keyId, boolean defaultValue) {
        super(preferencesProvider.getContext().getString(keyId), Boolean.valueOf(defaultValue));
    }

    public BooleanPreference(String key, boolean defaultValue) {
        super(key, Boolean.valueOf(defaultValue));
    }

    public void setValue(Boolean value) {
        preferencesProvider.getPreferences().edit().putBoolean(getKey(), value.booleanValue()).apply();
    }

    /**
     * Reads the current value, or the default when the key is absent, writes its negation and
     * returns what was written.
     */
    public Boolean toggle() {
        Boolean newValue = Boolean.valueOf(!getValue().booleanValue());
        setValue(newValue);
        return newValue;
    }

    public Boolean getValue() {
        return Boolean.valueOf(preferencesProvider.getPreferences().getBoolean(getKey(), ((Boolean) getDefaultValue()).booleanValue()));
    }
}
