/*
 * Supplies the Context that resolves resource keys and the SharedPreferences holding values.
 */
package app.quadano;

import android.content.Context;
import android.content.SharedPreferences;

public interface PreferencesProvider {
    public Context getContext();

    public SharedPreferences getPreferences();

}
