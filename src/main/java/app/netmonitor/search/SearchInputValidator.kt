package app.netmonitor.search

import cell.CellInfoHolder

/**
 * Checks of the cell-lookup fields: a partial value may still be typed (digits only, not too
 * long), a complete one can be searched (within the ranges CellInfoHolder accepts).
 */
object SearchInputValidator {
    private fun isDigits(value: String, maxLength: Int) = value.length <= maxLength && value.all { it in '0'..'9' }

    fun isPartialMcc(mcc: String) = isDigits(mcc, 3)

    fun isCompleteMcc(mcc: String) = mcc.length == 3 && mcc.toInt() in CellInfoHolder.mccRange

    fun isPartialMnc(mnc: String) = isDigits(mnc, 3)

    fun isCompleteMnc(mnc: String) = mnc.length >= 2 && mnc.toInt() in CellInfoHolder.mncRange

    fun isPartialLac(lac: String) = isDigits(lac, 8)

    fun isCompleteLac(lac: String) = lac.isNotEmpty() && lac.toInt() in CellInfoHolder.lacRange

    fun isPartialCid(cid: String) = isDigits(cid, 11)

    fun isCompleteCid(cid: String) = cid.isNotEmpty() && cid.toLong() in CellInfoHolder.cidRange
}
