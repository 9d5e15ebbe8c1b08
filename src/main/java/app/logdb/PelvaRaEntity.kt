package app.logdb

/**
 * One cell reading; dbm and ta may be absent.
 */
data class PelvaRaEntity(
    val id: Long, val cellId: Long, val dbm: Int?, val ta: Int?
)
