/*
 * Wraps the platform TelephonyManager in a TelephonyManagerWrapper via
 * TelephonyModule.INSTANCE.provideTelephonyManagerWrapper, and returns it through
 * Checks.requireProvided.
 */
package app.di;

import android.telephony.TelephonyManager;
import app.subscription.TelephonyManagerWrapper;
import inject.Checks;
import inject.ProviderFactory;

public abstract class TelephonyProvider implements ProviderFactory {

  public static TelephonyManagerWrapper provide(TelephonyManager systemTelephonyManager) {
    return Checks.requireProvided(TelephonyModule.INSTANCE.provideTelephonyManagerWrapper(systemTelephonyManager));
  }
}
