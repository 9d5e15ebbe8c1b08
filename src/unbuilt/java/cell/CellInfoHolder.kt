package cell

import im.i_2
import im.l_2

data class CellData(
    val radioType: RadioType?,
    val mcc: Int,
    val mnc: Int,
    val lac: Int,
    val cid: Long
)
{
    /**
     * Every bound is inclusive.
     */
    fun isValid(): Boolean = mccRange.h() <= mcc && mcc <= mccRange.m()
                && lacRange.h() <= mnc && mnc <= lacRange.m()
                && cidRange.h() <= lac && lac <= cidRange.m()
                && longCidRange.h() <= cid && cid <= longCidRange.m()

    companion object
    {
        // Three-digit values only: 100 to 999.
        val mccRange: i_2 = i_2(100, 999)
        val lacRange: i_2 = i_2(0, Short.MAX_VALUE.toInt())
        // 24 bits: 0 to 16777215.
        val cidRange: i_2 = i_2(0, (1 shl 24) - 1)
        // 36 bits: 0 to 68719476735, so it needs a Long.
        val longCidRange: l_2 = l_2(0, (1L shl 36) - 1)
    }
}
