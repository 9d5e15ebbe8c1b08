/*
 * Read-only long setting kept as text. The default string is parsed at construction, and getValue
 * parses the stored text, returning the default when parsing fails; for example, "abc" gives 5 for
 * a default of "5".
 */
package app.quadano;

// Stores a long value as a String.
public class LongStringPreference extends Preference {
    public LongStringPreference(int keyId, String defaultValue) {
        super(preferencesProvider.getContext().getString(keyId), Long.valueOf(defaultValue));
    }

    public Long getValue() {
        String valueString = preferencesProvider.getPreferences().getString(getKey(), Long.toString(((Long) getDefaultValue()).longValue()));
        try {
            return Long.valueOf(valueString);
        } catch (NumberFormatException e) {
            return (Long) getDefaultValue();
        }
    }
}
