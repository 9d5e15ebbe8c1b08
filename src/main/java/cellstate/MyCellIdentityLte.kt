/*
 * Holds LTE cell identifiers and bands; Int.MAX_VALUE marks a missing field.
 */
package cellstate

data class LteCellIdentity(
    override val network: Network?,
    val tac: Int,
    val ci: Int,
    val pci: Int,
    val earfcn: Int,
    val bandwidth: Int,
    val bands: MutableList<Int>?,
): CellIdentity {
    /**
     * Zero bandwidth also counts as missing, unlike the other fields.
     */
    fun hasBandwidth() = bandwidth != 0 && bandwidth != Int.MAX_VALUE
    fun hasCi() = ci != Int.MAX_VALUE
    fun hasEarfcn() = earfcn != Int.MAX_VALUE
    fun hasPci() = pci != Int.MAX_VALUE
    fun hasTac() = tac != Int.MAX_VALUE
}
