/*
 * Derives a SubscriptionInfoSource from a SubscriptionRepository via
 * TelephonyModule.INSTANCE.provideSubscriptionInfoSource, and returns it through
 * Checks.requireProvided.
 */
package app.di;

import app.subscription.SubscriptionRepository;
import inject.Checks;
import inject.ProviderFactory;
import subscriptioninfo.SubscriptionInfoSource;

public abstract class SubscriptionInfoSourceProvider implements ProviderFactory {

  public static SubscriptionInfoSource provide(SubscriptionRepository subscriptionRepository) {
    return Checks.requireProvided(TelephonyModule.INSTANCE.provideSubscriptionInfoSource(subscriptionRepository));
  }
}
