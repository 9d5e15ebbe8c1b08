/*
 * Returns the DeviceInfoProvider built by TelephonyModule.INSTANCE.provideDeviceInfoSource, passed
 * through Checks.requireProvided; it takes no arguments.
 */
package app.di;

import app.radio.band.DeviceInfoProvider;
import inject.Checks;
import inject.ProviderFactory;

public abstract class DeviceInfoSourceProvider implements ProviderFactory {

  public static DeviceInfoProvider provide() {
    return Checks.requireProvided(TelephonyModule.INSTANCE.provideDeviceInfoSource());
  }
}
