package geolocation.entity

/**
 * Cell fields plus its geolocation and CLF position data; mcc/mnc are strings.
 */
data class CellExtendedEntity(
    val _id: Long,
    val mcc: String,
    val mnc: String,
    val lac: Int,
    val cid: Long,
    val psc: Int,
    val cdmaLatitude: Int,
    val cdmaLongitude: Int,
    val networkType: Int,
    val channel: Int,
    val geolocationDataEntity: GeolocationDataEntity,
    val clfDataEntity: ClfDataEntity
)
