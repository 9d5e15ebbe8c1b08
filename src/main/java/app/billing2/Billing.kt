package app.billing2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Which billing path a product is bought through; sent with each new purchase.
 */
@Serializable
enum class Billing {
    @SerialName("default")
    DEFAULT,

    @SerialName("revenue_cat")
    REVENUE_CAT,
}
