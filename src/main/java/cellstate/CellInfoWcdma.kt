/*
 * Bundles WCDMA identity, signal strength and registration flag as a CellInfo2; toString uses
 * labels such as cellIdentityWcdma rather than property names.
 */
package cellstate

data class CellInfoWcdma(
  override val isRegistered: Boolean,
  override val cellIdentity: WcdmaCellIdentity,
  override val cellSignalStrength: CellSignalStrengthWcdma2,
) : CellInfo2 {
  override fun toString(): String = "MyCellInfoWcdma(isRegistered=" + isRegistered + ", cellIdentityWcdma=" + cellIdentity + ", cellSignalStrengthWcdma=" + cellSignalStrength + ")"
}
