/*
 * Assembles the CellStateRepository from eleven dependencies by forwarding them unchanged to
 * TelephonyModule.INSTANCE.provideCellRepository, and returns the result through
 * Checks.requireProvided. The CellStateCreator, NetworkInfoMapper and SubscriptionIdsInfoCreator
 * it takes each have their own provider class in this package.
 */
package app.di;

import app.cellstate.CellStateCreator;
import app.cellstate.CellStateRepository;
import app.cellstate.NetworkInfoMapper;
import app.cellstate.SubscriptionIdsInfoCreator;
import app.platform.ErrorCallback;
import app.subscription.ShizukuProxy;
import app.subscription.SubscriptionRepository;
import app.subscription.TelephonyManagerWrapper;
import coroutines.ApplicationScope;
import coroutines.DefaultDispatcher;
import inject.Checks;
import inject.ProviderFactory;
import java.util.concurrent.Executor;
import permissions.PermissionManager;

public abstract class CellStateRepositoryProvider implements ProviderFactory {

  public static CellStateRepository provide(ApplicationScope appScope,
      DefaultDispatcher defaultDispatcher,
      Executor executor,
      TelephonyManagerWrapper telephonyManagerWrapper,
      ShizukuProxy shizukuProxy,
      SubscriptionRepository subscriptionRepository,
      CellStateCreator cellStateCreator,
      NetworkInfoMapper networkInfoMapper,
      SubscriptionIdsInfoCreator subscriptionIdsInfoCreator,
      ErrorCallback errorCallback,
      PermissionManager permissionManager) {
    // Arguments are forwarded by position in the order they are received, so any change to
    // provideCellRepository's parameter list must be mirrored here.
    return Checks.requireProvided(TelephonyModule.INSTANCE.provideCellRepository(appScope,
        defaultDispatcher,
        executor,
        telephonyManagerWrapper,
        shizukuProxy,
        subscriptionRepository,
        cellStateCreator,
        networkInfoMapper,
        subscriptionIdsInfoCreator,
        errorCallback,
        permissionManager));
  }
}
