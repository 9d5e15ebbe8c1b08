package cellstate

data class CellSignalStrengthCdma(
  val cdmaDbm: CellSignalStrengthData,
  val cdmaEcio: Int?,
  val evdoDbm: CellSignalStrengthData,
  val evdoEcio: Int?,
  val evdoSnr: Int?
) : CellSignalStrength2 {
  // Picks the lower of the CDMA and EVDO values; falls back to whichever one is present.
  override fun getSignalData(): CellSignalStrengthData {
    // Either value may be null when that technology reports nothing.
    val mCdmaDb = cdmaDbm.value
    val mEvdoDb = evdoDbm.value
    if (mCdmaDb != null && mEvdoDb != null) {
      // On a tie the EVDO object is returned, e.g. both at -90 gives evdoDbm.
      return if (mCdmaDb < mEvdoDb) cdmaDbm else evdoDbm
    }
    // When both are null this returns evdoDbm, whose value is null too.
    return if (mCdmaDb != null) cdmaDbm else evdoDbm
  }

  override fun toString(): String = "MyCellSignalStrengthCdma(cdmaDbm=" + cdmaDbm + ", cdmaEcio=" + cdmaEcio + ", evdoDbm=" + evdoDbm + ", evdoEcio=" + evdoEcio + ", evdoSnr=" + evdoSnr + ")"
}
