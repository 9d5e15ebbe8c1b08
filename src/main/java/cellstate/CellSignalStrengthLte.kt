/*
 * Holds an LTE reading: rsrpData is what callers get as signal data, and each Int field uses
 * Int.MAX_VALUE to mean unavailable, which the has-methods test.
 */
package cellstate

data class CellSignalStrengthLte(
  val rsrpData: CellSignalStrengthData,
  val rssi: Int,
  val rsrq: Int,
  val rssnr: Int,
  val cqi: Int,
  val cqiTableIndex: Int,
  val timingAdvance: Int
) : CellSignalStrength2 {
  /**
   * Callers going through CellSignalStrength2 get RSRP here, never RSSI or RSRQ.
   */
  override fun getSignalData(): CellSignalStrengthData {
    return rsrpData
  }

  /**
   * Each has-check compares only against Int.MAX_VALUE, so zero or negative values count as
   * present; for example rsrq = -10 makes hasRsrq() true.
   */
  fun hasCqi(): Boolean {
    return cqi != Int.MAX_VALUE
  }

  fun hasCqiTableIndex(): Boolean {
    return cqiTableIndex != Int.MAX_VALUE
  }

  fun hasRsrq(): Boolean {
    return rsrq != Int.MAX_VALUE
  }

  fun hasRssi(): Boolean {
    return rssi != Int.MAX_VALUE
  }

  fun hasRssnr(): Boolean {
    return rssnr != Int.MAX_VALUE
  }

  fun hasTimingAdvance(): Boolean {
    return timingAdvance != Int.MAX_VALUE
  }

  override fun toString(): String {
    return "MyCellSignalStrengthLte(rsrpData=" + rsrpData + ", rssi=" + rssi + ", rsrq=" + rsrq + ", rssnr=" + rssnr + ", cqi=" + cqi + ", cqiTableIndex=" + cqiTableIndex + ", timingAdvance=" + timingAdvance + ")"
  }
}
