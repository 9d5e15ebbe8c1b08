package geolocation.entity

/**
 * Mobile operator identified by its country and network codes.
 */
data class OperatorEntity(
    val mcc: String,
    val mnc: String
)
