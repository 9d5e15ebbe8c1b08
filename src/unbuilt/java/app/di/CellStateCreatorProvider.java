/*
 * Creates the CellStateCreator from a CellInfoMapper and an ErrorCallback via
 * TelephonyModule.INSTANCE.provideCellStateCreator; the returned value passes through
 * Checks.requireProvided.
 */
package app.di;

import app.cellstate.CellInfoMapper;
import app.cellstate.CellStateCreator;
import app.platform.ErrorCallback;
import inject.Checks;
import inject.ProviderFactory;

public abstract class CellStateCreatorProvider implements ProviderFactory {

  public static CellStateCreator provide(CellInfoMapper cellInfoMapper,
      ErrorCallback errorCallback) {
    return Checks.requireProvided(TelephonyModule.INSTANCE.provideCellStateCreator(cellInfoMapper, errorCallback));
  }
}
