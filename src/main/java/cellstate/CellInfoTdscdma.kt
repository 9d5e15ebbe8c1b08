/*
 * Bundles Tdscdma identity, signal strength and registration flag as a CellInfo2; as a data class,
 * equality compares all three properties.
 */
package cellstate

data class CellInfoTdscdma(
  override val isRegistered: Boolean,
  override val cellIdentity: TdscdmaCellIdentity,
  override val cellSignalStrength: CellSignalStrengthTdscdma2,
) : CellInfo2 {
  override fun toString(): String = "MyCellInfoTdscdma(isRegistered=" + isRegistered + ", cellIdentityTdscdma=" + cellIdentity + ", cellSignalStrengthTdscdma=" + cellSignalStrength + ")"
}
