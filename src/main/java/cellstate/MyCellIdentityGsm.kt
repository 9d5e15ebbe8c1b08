/*
 * Holds GSM cell identifiers; each has* check is false when its field is Int.MAX_VALUE.
 */
package cellstate

data class GsmCellIdentity(
    override val network: Network?,
    val lac: Int,
    val cid: Int,
    val arfcn: Int,
    val bsic: Int
): CellIdentity {
    fun hasArfcn() = arfcn != Int.MAX_VALUE
    fun hasBsic() = bsic != Int.MAX_VALUE
    fun hasCid() = cid != Int.MAX_VALUE
    fun hasLac() = lac != Int.MAX_VALUE
}
