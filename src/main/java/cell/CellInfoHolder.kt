/*
 * Holds one cell's radio type and numeric identifiers, and checks whether each number falls inside
 * a fixed inclusive range.
 */
package cell

data class CellInfoHolder(
    val radioType: RadioType?,
    val mcc: Int,
    val mnc: Int,
    val lac: Int,
    val cid: Long
)
{
    /**
     * radioType is never checked; any single number outside its range, such as mcc 99 or a
     * negative cid, makes the result false.
     */
    fun isValid(): Boolean = mccRange.first <= mcc && mcc <= mccRange.last
                && mncRange.first <= mnc && mnc <= mncRange.last
                && lacRange.first <= lac && lac <= lacRange.last
                && cidRange.first <= cid && cid <= cidRange.last

    companion object
    {
        val mccRange: IntRange = IntRange(100, 999)
        val mncRange: IntRange = IntRange(0, Short.MAX_VALUE.toInt())
        val lacRange: IntRange = IntRange(0, (1 shl 24) - 1)
        val cidRange: LongRange = LongRange(0, (1L shl 36) - 1)
    }
}
