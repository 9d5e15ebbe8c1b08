/*
 * Holds a GSM reading whose RSSI data is reported as the signal value.
 */
package cellstate

data class CellSignalStrengthGsm(
  val rssiData: CellSignalStrengthData,
  val timingAdvance: Int
) : CellSignalStrength2 {
  override fun getSignalData(): CellSignalStrengthData = rssiData

  /**
   * Int.MAX_VALUE marks a missing timing advance; any other value, including zero, counts as
   * present.
   */
  fun hasTimingAdvance(): Boolean = timingAdvance != Int.MAX_VALUE

  override fun toString(): String = "MyCellSignalStrengthGsm(rssiData=" + rssiData + ", timingAdvance=" + timingAdvance + ")"
}
