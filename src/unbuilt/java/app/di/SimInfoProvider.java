/*
 * Builds a VendorLookup by forwarding the context, coroutine scope and default dispatcher to
 * WifiModule.INSTANCE.provideVendorLookup, and passes the result through Checks.requireProvided.
 */
package app.di;

import android.content.Context;
import coroutines.ApplicationScope;
import coroutines.DefaultDispatcher;
import inject.Checks;
import inject.ProviderFactory;
import wifi.VendorLookup;

public abstract class SimInfoProvider implements ProviderFactory {

  public static VendorLookup provide(Context context, ApplicationScope coroutineScope,
      DefaultDispatcher defaultDispatcher) {
    return Checks.requireProvided(WifiModule.INSTANCE.provideVendorLookup(context, coroutineScope, defaultDispatcher));
  }
}
