/*
 * Static provider that returns the ErrorCallback built by AppModule.INSTANCE.provideErrorReporter
 * from the given LazyRef, passed through Checks.requireProvided.
 */
package app.di;

import app.platform.ErrorCallback;
import inject.Checks;
import inject.ProviderFactory;
import lazyref.LazyRef;

public abstract class AnalyticsIdProvider implements ProviderFactory {

  public static ErrorCallback provide(LazyRef analyticsSource) {
    return Checks.requireProvided(AppModule.INSTANCE.provideErrorReporter(analyticsSource));
  }
}
