/*
 * Groups a registration flag with NR identity and signal strength as a CellInfo2; toString labels
 * them cellIdentityNr and cellSignalStrengthNr.
 */
package cellstate

data class CellInfoNr(
  override val isRegistered: Boolean,
  override val cellIdentity: NrCellIdentity,
  override val cellSignalStrength: CellSignalStrengthNr2,
) : CellInfo2 {
  override fun toString(): String = "MyCellInfoNr(isRegistered=" + isRegistered + ", cellIdentityNr=" + cellIdentity + ", cellSignalStrengthNr=" + cellSignalStrength + ")"
}
