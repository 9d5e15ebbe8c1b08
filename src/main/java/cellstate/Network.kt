/*
 * Identifies a mobile network by its MCC and MNC strings and compares instances by both. The
 * companion keeps the numeric ranges those codes may take.
 */
package cellstate


/**
 * Mobile network, identified by its MCC and MNC
 */
class Network(
    val mcc: String,
    val mnc: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Network) return false

        if (mcc != other.mcc) return false
        if (mnc != other.mnc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mcc.hashCode()
        result = 31 * result + mnc.hashCode()
        return result
    }

    override fun toString(): String = "Network(mcc=$mcc, mnc=$mnc)"

    companion object {
        /**
         * Both ranges include 999. MCC starts at 1, so 0 falls outside it, while MNC allows 0.
         */
        val mccRange = IntRange(1, 999)
        val mncRange = IntRange(0, 999)
    }
}
