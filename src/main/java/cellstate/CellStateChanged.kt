/*
 * Pairs a default subscription id with a SparseArray whose entries are (Int, CellState) pairs, and
 * gives the pair value-style equals, hashCode and toString.
 */
package cellstate

import android.util.SparseArray

class CellStateChanged(
    val defaultSubscriptionId: Int,
    val cellChangeTypeCellStateArray: SparseArray<Pair<Int, CellState>>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellStateChanged) return false

        if (defaultSubscriptionId != other.defaultSubscriptionId) return false
        if (cellChangeTypeCellStateArray != other.cellChangeTypeCellStateArray) return false

        return true
    }

    /**
     * Folds the subscription id and the array hash as 31 * result + next, the same two fields
     * equals checks, so instances that compare equal hash alike.
     */
    override fun hashCode(): Int {
        var result = defaultSubscriptionId
        result = 31 * result + cellChangeTypeCellStateArray.hashCode()
        return result
    }

    override fun toString(): String =
        "CellStateChanged(" +
                "defaultSubscriptionId=${defaultSubscriptionId}, " +
                "cellChangeTypeCellStateArray=${cellChangeTypeCellStateArray}" +
                ")"
}
