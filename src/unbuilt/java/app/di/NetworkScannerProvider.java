/*
 * Returns the AnalyticsLogger by calling AppProviders.createNetworkScanner directly with the
 * context, application scope, TelephonyManagerWrapper, PackageManager and AdsManager, then passing
 * the result through Checks.requireProvided. It calls the static module method itself rather than
 * going through the injection graph.
 */
package app.di;

import analytics.AnalyticsLogger;
import android.content.Context;
import android.content.pm.PackageManager;
import app.ads.AdsManager;
import app.subscription.TelephonyManagerWrapper;
import coroutines.ApplicationScope;
import inject.Checks;
import inject.ProviderFactory;

public abstract class NetworkScannerProvider implements ProviderFactory {

  public static AnalyticsLogger provide(Context context, ApplicationScope appCoroutineScope,
      TelephonyManagerWrapper telephonyManagerWrapper, PackageManager packageManager,
      AdsManager adsManager) {
    return Checks.requireProvided(AppProviders.createNetworkScanner(context,
        appCoroutineScope,
        telephonyManagerWrapper,
        packageManager,
        adsManager));
  }
}
