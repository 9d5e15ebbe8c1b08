/*
 * Returns the SettingsStore from AppProviders.createSettingsStore, which wraps the context's
 * default SharedPreferences, after Checks.requireProvided.
 */
package app.di;

import android.content.Context;
import inject.Checks;
import inject.ProviderFactory;
import app.quadano.SettingsStore;

public abstract class SettingsStoreProvider implements ProviderFactory {

  public static SettingsStore provide(Context context) {
    return Checks.requireProvided(AppProviders.createSettingsStore(context));
  }
}
