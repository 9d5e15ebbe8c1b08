/*
 * Holds an NR reading with CSI and SS measurements; ssRsrpData is the signal data, Int fields use
 * Int.MAX_VALUE for unavailable, and timingAdvanceMicros uses null instead.
 */
package cellstate

data class CellSignalStrengthNr2(
  val csiRsrp: Int,
  val csiRsrq: Int,
  val csiSinr: Int,
  val csiCqiTableIndex: Int,
  val csiCqiReport: List<*>,
  val ssRsrpData: CellSignalStrengthData,
  val ssRsrq: Int,
  val ssSinr: Int,
  val timingAdvanceMicros: Int?
) : CellSignalStrength2 {
  /**
   * SS RSRP is chosen over CSI RSRP as the reported signal data.
   */
  override fun getSignalData(): CellSignalStrengthData {
    return ssRsrpData
  }

  /**
   * No has-check covers csiCqiReport, a list, or timingAdvanceMicros, which is nullable; test
   * those for emptiness or null directly.
   */
  fun hasCsiCqiTableIndex(): Boolean {
    return csiCqiTableIndex != Int.MAX_VALUE
  }

  fun hasCsiRsrp(): Boolean {
    return csiRsrp != Int.MAX_VALUE
  }

  fun hasCsiRsrq(): Boolean {
    return csiRsrq != Int.MAX_VALUE
  }

  fun hasCsiSinr(): Boolean {
    return csiSinr != Int.MAX_VALUE
  }

  fun hasSsRsrq(): Boolean {
    return ssRsrq != Int.MAX_VALUE
  }

  fun hasSsSinr(): Boolean {
    return ssSinr != Int.MAX_VALUE
  }

  override fun toString(): String {
    return "MyCellSignalStrengthNr(csiRsrp=" + csiRsrp + ", csiRsrq=" + csiRsrq + ", csiSinr=" + csiSinr + ", csiCqiTableIndex=" + csiCqiTableIndex + ", csiCqiReport=" + csiCqiReport + ", ssRsrpData=" + ssRsrpData + ", ssRsrq=" + ssRsrq + ", ssSinr=" + ssSinr + ", timingAdvanceMicros=" + timingAdvanceMicros + ")"
  }
}
