/*
 * Pairs a timing advance number with its distance text as an immutable value that is compared and
 * hashed on both.
 */
package app.cell.ui

class TimingAdvanceInfoUiModel(
    val timingAdvance: Int,
    val distance: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimingAdvanceInfoUiModel) return false

        if (timingAdvance != other.timingAdvance) return false
        if (distance != other.distance) return false

        return true
    }

    override fun hashCode(): Int {
        // For timingAdvance 3 and distance "x", the hash is 3·31 + 120 = 213.
        var result = timingAdvance
        result = 31 * result + distance.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimingAdvanceInfoUiModel(timingAdvance=$timingAdvance, distance=$distance)"
    }
}
