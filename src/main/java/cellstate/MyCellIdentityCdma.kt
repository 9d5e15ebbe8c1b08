/*
 * Holds CDMA cell identifiers and position, where Int.MAX_VALUE marks a missing value.
 */
package cellstate

data class CdmaCellIdentity(
    override val network: Network?,
    val systemId: Int,
    val networkId: Int,
    val baseStationId: Int,
    val latitude: Int,
    val longitude: Int,
): CellIdentity {
    /**
     * Divides by 1E6, so a raw 45500000 becomes 45.5 degrees.
     */
    val latitudeDegrees get() = latitude / 1E6
    val longitudeDegrees get() = longitude / 1E6
    fun hasBaseStationId() = baseStationId != Int.MAX_VALUE
    fun hasLocation() = latitude != Int.MAX_VALUE && longitude != Int.MAX_VALUE
    fun hasNetworkId() = networkId != Int.MAX_VALUE
    fun hasSystemId() = systemId != Int.MAX_VALUE
}
