/*
 * Holds WCDMA cell identifiers, with Int.MAX_VALUE marking missing fields.
 */
package cellstate

data class WcdmaCellIdentity(
    override val network: Network?,
    val lac: Int,
    val cid: Int,
    val psc: Int,
    val uarfcn: Int
) : CellIdentity {
    /**
     * Takes the bits of cid above the low 16, so 0x1A0005 gives 0x1A.
     */
    val rncId get() = cid shr 16
    fun hasCid() = cid != Int.MAX_VALUE
    fun hasLac() = lac != Int.MAX_VALUE
    fun hasPsc() = psc != Int.MAX_VALUE
    fun hasLongCid() = hasCid() && cid > 0xffff
    fun hasUarfcn() = uarfcn != Int.MAX_VALUE
}
