package app.cellstate

/**
 * How a release before Q turns each technology's legacy signal value into dBm.
 */
data class CellDbmConfig(
    val gsm: DbmAdjustType,
    val lte: DbmAdjustType,
    val wcdma: DbmAdjustType,
) {
    companion object {
        fun DEFAULT() = CellDbmConfig(DbmAdjustType.ASU, DbmAdjustType.ASU, DbmAdjustType.ASU)

        // ASU is the only adjust type, so every stored config (or none) reads as the default.
        fun parse(json: String?) = DEFAULT()
    }
}

/**
 * ASU: the value is an ASU level (0-31, 99 unknown), as in 3GPP TS 27.007 +CSQ.
 */
enum class DbmAdjustType {
    ASU,
}

object SignalAdjuster {
    private fun asuToDbm(asu: Int, type: DbmAdjustType) = when (type) {
        DbmAdjustType.ASU -> if (asu in 0..31) 2 * asu - 113 else Int.MAX_VALUE
    }

    fun adjustGsm(asu: Int, type: DbmAdjustType) = asuToDbm(asu, type)
    fun adjustLte(asu: Int, type: DbmAdjustType) = asuToDbm(asu, type)
    fun adjustWcdma(asu: Int, type: DbmAdjustType) = asuToDbm(asu, type)
}
