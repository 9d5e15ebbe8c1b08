/*
 * Builds the WifiInfoSource from the WifiManager and a VendorLookup, the type SimInfoProvider
 * returns, via WifiModule.INSTANCE.provideWifiInfoSource, and returns it through
 * Checks.requireProvided.
 */
package app.di;

import android.net.wifi.WifiManager;
import inject.Checks;
import inject.ProviderFactory;
import wifi.VendorLookup;
import wifi.WifiInfoSource;

public abstract class WifiInfoProvider implements ProviderFactory {

  public static WifiInfoSource provide(WifiManager wifiManager, VendorLookup simInfoSource) {
    return Checks.requireProvided(WifiModule.INSTANCE.provideWifiInfoSource(wifiManager, simInfoSource));
  }
}
