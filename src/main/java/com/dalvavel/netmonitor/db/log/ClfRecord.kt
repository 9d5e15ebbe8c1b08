package com.dalvavel.netmonitor.db.log

/**
 * One line of a session log exported as CLF.
 */
data class ClfRecord(
    val date: String,
    val time: String,
    val cid: Long,
    val lac: Int,
    val rnc: String,
    val mcc: String,
    val mnc: String,
    val latitude: Double,
    val longitude: Double,
    val signal: Int,
    val info: String,
) {
    fun toLine(): String =
        listOf(date, time, cid, lac, rnc, mcc, mnc, latitude, longitude, signal, info).joinToString(";")
}
