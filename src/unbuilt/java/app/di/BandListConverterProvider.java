/*
 * Returns the BandListConverter produced by AppModule.INSTANCE.provideTimeSource, checked by
 * Checks.requireProvided; it takes no inputs.
 */
package app.di;

import app.changes.BandListConverter;
import inject.Checks;
import inject.ProviderFactory;

public abstract class BandListConverterProvider implements ProviderFactory {

  public static BandListConverter provide() {
    return Checks.requireProvided(AppModule.INSTANCE.provideTimeSource());
  }
}
