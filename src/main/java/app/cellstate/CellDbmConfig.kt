package app.cellstate

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * How a release before Q turns each technology's legacy signal value into dBm. Stored as JSON under
 * `cell_config_json`; the cell-config dialog edits the three fields in place.
 */
@Serializable
data class CellDbmConfig(
    @JvmField var gsm: DbmAdjustType,
    @JvmField var lte: DbmAdjustType,
    @JvmField var wcdma: DbmAdjustType,
) {
    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        fun DEFAULT() = CellDbmConfig(DbmAdjustType.ASU, DbmAdjustType.ASU, DbmAdjustType.ASU)

        /**
         * A missing or unreadable value gives the default.
         */
        @JvmStatic
        fun parse(s: String?): CellDbmConfig =
            s?.let { runCatching { json.decodeFromString(serializer(), it) }.getOrNull() } ?: DEFAULT()

        @JvmStatic
        fun toJson(config: CellDbmConfig): String = json.encodeToString(serializer(), config)
    }
}

/**
 * ASU: the value is an ASU level (0-31, 99 unknown), as in 3GPP TS 27.007 +CSQ. DBM: the value is
 * already in dBm. POSITIVE_DBM: the value is dBm without its minus sign.
 */
enum class DbmAdjustType(val label: String) {
    ASU("ASU (2 × ASU − 113 dBm)"),
    DBM("dBm"),
    POSITIVE_DBM("dBm without sign"),
}

object SignalAdjuster {
    private fun asuToDbm(asu: Int, type: DbmAdjustType) = when (type) {
        DbmAdjustType.ASU -> if (asu in 0..31) 2 * asu - 113 else Int.MAX_VALUE
        DbmAdjustType.DBM -> if (asu in -140..-1) asu else Int.MAX_VALUE
        DbmAdjustType.POSITIVE_DBM -> if (asu in 1..140) -asu else Int.MAX_VALUE
    }

    fun adjustGsm(asu: Int, type: DbmAdjustType) = asuToDbm(asu, type)
    fun adjustLte(asu: Int, type: DbmAdjustType) = asuToDbm(asu, type)
    fun adjustWcdma(asu: Int, type: DbmAdjustType) = asuToDbm(asu, type)
}
