/*
 * Returns the CoreApp from AppModule.INSTANCE.provideFirebaseApp, checked by
 * Checks.requireProvided.
 */
package app.di;

import appcore.CoreApp;
import inject.Checks;
import inject.ProviderFactory;

public abstract class CoreAppProvider implements ProviderFactory {

  public static CoreApp provide() {
    return Checks.requireProvided(AppModule.INSTANCE.provideFirebaseApp());
  }
}
