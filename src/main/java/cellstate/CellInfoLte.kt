/*
 * Pairs an LTE cell's registration flag, identity and signal strength as a CellInfo2; toString
 * prints them under MyCellInfoLte labels.
 */
package cellstate

data class CellInfoLte(
  override val isRegistered: Boolean,
  override val cellIdentity: LteCellIdentity,
  override val cellSignalStrength: CellSignalStrengthLte,
) : CellInfo2 {
  override fun toString(): String = "MyCellInfoLte(isRegistered=" + isRegistered + ", cellIdentityLte=" + cellIdentity + ", cellSignalStrengthLte=" + cellSignalStrength + ")"
}
