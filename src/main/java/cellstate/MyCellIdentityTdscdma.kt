/*
 * Holds TD-SCDMA identifiers: lac and cid are nullable, while cpid and uarfcn use Int.MAX_VALUE
 * when missing.
 */
package cellstate

data class TdscdmaCellIdentity(
    override val network: Network?,
    val lac: Int?,
    val cid: Int?,
    val cpid: Int,
    val uarfcn: Int
) : CellIdentity {
    fun hasCpid() = cpid != Int.MAX_VALUE
    fun hasUarfcn() = uarfcn != Int.MAX_VALUE
}
