/*
 * Builds the MigrationMonitor by forwarding the context, TelephonyManagerWrapper and
 * ErrorCallback, in that order, to AppModule.INSTANCE.provideMigrationHelper, and returns the
 * result after Checks.requireProvided.
 */
package app.di;

import android.content.Context;
import app.db.migration.MigrationMonitor;
import app.platform.ErrorCallback;
import app.subscription.TelephonyManagerWrapper;
import inject.Checks;
import inject.ProviderFactory;

public abstract class AppDataStoreProvider implements ProviderFactory {

  public static MigrationMonitor provide(Context context,
      TelephonyManagerWrapper telephonyManagerWrapper, ErrorCallback errorCallback) {
    return Checks.requireProvided(AppModule.INSTANCE.provideMigrationHelper(context,
        telephonyManagerWrapper,
        errorCallback));
  }
}
