/*
 * Builds the SubscriptionIdsInfoCreator by forwarding the context, TelephonyManagerWrapper,
 * SubscriptionRepository and ErrorCallback, in that order, to
 * TelephonyModule.INSTANCE.provideSubscriptionIdsInfoCreator, and returns the result through
 * Checks.requireProvided. Its output type is one of the inputs CellStateRepositoryProvider takes.
 */
package app.di;

import android.content.Context;
import app.cellstate.SubscriptionIdsInfoCreator;
import app.platform.ErrorCallback;
import app.subscription.SubscriptionRepository;
import app.subscription.TelephonyManagerWrapper;
import inject.Checks;
import inject.ProviderFactory;

public abstract class SubscriptionIdsInfoCreatorProvider implements ProviderFactory {

  public static SubscriptionIdsInfoCreator provide(Context context,
      TelephonyManagerWrapper telephonyManager, SubscriptionRepository subscriptionRepository,
      ErrorCallback errorCallback) {
    return Checks.requireProvided(TelephonyModule.INSTANCE.provideSubscriptionIdsInfoCreator(context,
        telephonyManager,
        subscriptionRepository,
        errorCallback));
  }
}
