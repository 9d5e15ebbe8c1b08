/*
 * Builds the SubscriptionRepository from the platform SubscriptionManager, an I/O executor and the
 * default dispatcher by calling TelephonyModule.INSTANCE.provideSubscriptionManagerWrapper, then
 * returns it through Checks.requireProvided. Several other providers here take this repository
 * type as input.
 */
package app.di;

import android.telephony.SubscriptionManager;
import app.subscription.SubscriptionRepository;
import coroutines.DefaultDispatcher;
import inject.Checks;
import inject.ProviderFactory;
import java.util.concurrent.Executor;

public abstract class SubscriptionProvider implements ProviderFactory {

  public static SubscriptionRepository provide(SubscriptionManager systemSubscriptionManager,
      Executor ioExecutor, DefaultDispatcher defaultDispatcher) {
    return Checks.requireProvided(TelephonyModule.INSTANCE.provideSubscriptionManagerWrapper(
        systemSubscriptionManager,
        ioExecutor,
        defaultDispatcher));
  }
}
