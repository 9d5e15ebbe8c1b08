/*
 * String setting handle whose default, and so getValue's result when the key is absent, may be
 * null; putString with null removes the key.
 */
package app.quadano;

public class StringPreference extends Preference {
    public StringPreference(String key, String defaultValue) {
        super(key, defaultValue);
    }

    public void setValue(String value) {
        preferencesProvider.getPreferences().edit().putString(getKey(), value).apply();
    }

    public String getValue() {
        return preferencesProvider.getPreferences().getString(getKey(), (String) getDefaultValue());
    }
}
