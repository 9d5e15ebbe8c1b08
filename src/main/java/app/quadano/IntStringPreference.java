/*
 * Integer setting kept as decimal text under one key, with both the key and the default resolved
 * from string resources at construction.
 */
package app.quadano;

// Stores an int value as a String.
public class IntStringPreference extends Preference {
    public IntStringPreference(int keyId, int defaultValueId) {
        super(preferencesProvider.getContext().getString(keyId), Integer.valueOf(preferencesProvider.getContext().getString(defaultValueId)));
    }

    public void setValue(Integer value) {
        preferencesProvider.getPreferences().edit().putString(getKey(), Integer.toString(value.intValue())).apply();
    }

    public Integer getValue() {
        try {
            return Integer.valueOf(preferencesProvider.getPreferences().getString(getKey(), Integer.toString(((Integer) getDefaultValue()).intValue())));
        } catch (NumberFormatException e) {
            return (Integer) getDefaultValue();
        }
    }
}
