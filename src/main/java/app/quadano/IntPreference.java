/*
 * Integer setting handle keyed by a literal string; getValue returns the stored int or the boxed
 * default, and setValue stores it with apply().
 */
package app.quadano;

public class IntPreference extends Preference {
    public IntPreference(String key, int defaultValue) {
        super(key, defaultValue);
    }

    public void setValue(Integer value) {
        preferencesProvider.getPreferences().edit().putInt(getKey(), value.intValue()).apply();
    }

    public Integer getValue() {
        return Integer.valueOf(preferencesProvider.getPreferences().getInt(getKey(), ((Integer) getDefaultValue()).intValue()));
    }
}
