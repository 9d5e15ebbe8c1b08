/*
 * Returns the AppDatabase from AppModule.INSTANCE.provideAppDatabase, which receives the context,
 * the MigrationMonitor and the I/O executor; the result goes through Checks.requireProvided.
 */
package app.di;

import android.content.Context;
import app.db.migration.MigrationMonitor;
import com.dalvavel.netmonitor.db.AppDatabase;
import inject.Checks;
import inject.ProviderFactory;
import java.util.concurrent.Executor;

public abstract class AppDatabaseProvider implements ProviderFactory {

  public static AppDatabase provide(Context context, MigrationMonitor migrationMonitor,
      Executor ioExecutor) {
    return Checks.requireProvided(AppModule.INSTANCE.provideAppDatabase(context, migrationMonitor, ioExecutor));
  }
}
