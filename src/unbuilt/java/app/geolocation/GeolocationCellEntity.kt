/*
 * Identifies a cell by mcc, mnc, lac and cid, and id defaults to 0.
 */
package app.geolocation

data class GeolocationCellEntity(
    val id: Long = 0,
    val mcc: Int, val mnc: Int, val lac: Int, val cid: Long
)
