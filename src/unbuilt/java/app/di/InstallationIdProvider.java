/*
 * Returns the installations object from AppModule.INSTANCE.provideFirebaseInstallations after
 * Checks.requireProvided; nothing is passed in.
 */
package app.di;

import inject.Checks;
import inject.ProviderFactory;

public abstract class InstallationIdProvider implements ProviderFactory {

  public static com.google.firebase.installations.c_2 provide() {
    return Checks.requireProvided(AppModule.INSTANCE.provideFirebaseInstallations());
  }
}
