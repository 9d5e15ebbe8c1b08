/*
 * Holds a Tdscdma reading whose RSCP data is the signal value; rssi equal to Int.MAX_VALUE means
 * absent, as hasRssi checks.
 */
package cellstate

data class CellSignalStrengthTdscdma2(
  val rscpData: CellSignalStrengthData,
  val rssi: Int
) : CellSignalStrength2 {
  override fun getSignalData(): CellSignalStrengthData = rscpData

  fun hasRssi(): Boolean = rssi != Int.MAX_VALUE

  override fun toString(): String = "MyCellSignalStrengthTdscdma(rscpData=" + rscpData + ", rssi=" + rssi + ")"
}
