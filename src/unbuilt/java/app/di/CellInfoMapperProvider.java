/*
 * Returns the CellInfoMapper from TelephonyModule.INSTANCE.provideCellInfoMapper through
 * Checks.requireProvided; no dependencies are needed.
 */
package app.di;

import app.cellstate.CellInfoMapper;
import inject.Checks;
import inject.ProviderFactory;

public abstract class CellInfoMapperProvider implements ProviderFactory {

  public static CellInfoMapper provide() {
    return Checks.requireProvided(TelephonyModule.INSTANCE.provideCellInfoMapper());
  }
}
