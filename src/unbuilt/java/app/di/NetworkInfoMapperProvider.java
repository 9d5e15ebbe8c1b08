/*
 * Builds the NetworkInfoMapper by forwarding the SubscriptionRepository, ShizukuProxy and
 * CellInfoMapper, in that order, to TelephonyModule.INSTANCE.provideNetworkInfoMapper, and returns
 * the result through Checks.requireProvided. The CellInfoMapper type has its own provider,
 * CellInfoMapperProvider.
 */
package app.di;

import app.cellstate.CellInfoMapper;
import app.cellstate.NetworkInfoMapper;
import app.subscription.ShizukuProxy;
import app.subscription.SubscriptionRepository;
import inject.Checks;
import inject.ProviderFactory;

public abstract class NetworkInfoMapperProvider implements ProviderFactory {

  public static NetworkInfoMapper provide(SubscriptionRepository subscriptionRepository,
      ShizukuProxy shizukuProxy,
      CellInfoMapper cellInfoMapper) {
    return Checks.requireProvided(TelephonyModule.INSTANCE.provideNetworkInfoMapper(subscriptionRepository,
        shizukuProxy,
        cellInfoMapper));
  }
}
