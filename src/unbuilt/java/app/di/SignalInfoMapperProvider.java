/*
 * Returns the SignalInfoMapper from TelephonyModule.INSTANCE.provideSignalInfoMapper through
 * Checks.requireProvided; it needs no inputs.
 */
package app.di;

import inject.Checks;
import inject.ProviderFactory;
import signal.SignalInfoMapper;

public abstract class SignalInfoMapperProvider implements ProviderFactory {

  public static SignalInfoMapper provide() {
    return Checks.requireProvided(TelephonyModule.INSTANCE.provideSignalInfoMapper());
  }
}
