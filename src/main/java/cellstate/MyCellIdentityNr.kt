/*
 * Holds NR cell identifiers: tac and nci are null when missing, pci and nrArfcn are Int.MAX_VALUE.
 */
package cellstate

data class NrCellIdentity(
    override val network: Network?,
    val tac: Int?,
    val nci: Long?,
    val pci: Int,
    val nrArfcn: Int,
    val bands: MutableList<Int>?,
) : CellIdentity {
    fun hasNrArfcn() = nrArfcn != Int.MAX_VALUE
    fun hasPci() = pci != Int.MAX_VALUE
}
