/*
 * Builds the CellLocationClient by handing the default dispatcher and the OkHttpClient to
 * AppModule.INSTANCE.provideLocationApiClient, then passes the result through
 * Checks.requireProvided.
 */
package app.di;

import coroutines.DefaultDispatcher;
import geolocation.CellLocationClient;
import inject.Checks;
import inject.ProviderFactory;
import okhttp3.OkHttpClient;

public abstract class CellLocationClientProvider implements ProviderFactory {

  public static CellLocationClient provide(DefaultDispatcher defaultDispatcher,
      OkHttpClient httpClient) {
    return Checks.requireProvided(AppModule.INSTANCE.provideLocationApiClient(defaultDispatcher, httpClient));
  }
}
