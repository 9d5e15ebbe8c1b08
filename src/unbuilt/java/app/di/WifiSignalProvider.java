/*
 * Builds the WifiSignalSource by forwarding the app context, WifiManager, WifiInfoSource and
 * ErrorCallback to WifiModule.INSTANCE.provideWifiSignalSource, and returns the result through
 * Checks.requireProvided. Its WifiInfoSource input is the type WifiInfoProvider produces.
 */
package app.di;

import android.content.Context;
import android.net.wifi.WifiManager;
import app.platform.ErrorCallback;
import inject.Checks;
import inject.ProviderFactory;
import wifi.WifiInfoSource;
import wifi.WifiSignalSource;

public abstract class WifiSignalProvider implements ProviderFactory {

  public static WifiSignalSource provide(Context appContext, WifiManager wifiManager, WifiInfoSource wifiInfoSource,
      ErrorCallback errorCallback) {
    return Checks.requireProvided(WifiModule.INSTANCE.provideWifiSignalSource(appContext, wifiManager, wifiInfoSource, errorCallback));
  }
}
