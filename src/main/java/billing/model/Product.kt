/*
 * Holds one product entry that is encoded to or decoded from JSON using snake_case keys.
 */
package billing.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing name key decodes as null.
 */
@Serializable
data class Product(
    @SerialName(value = "access_level")
    val accessLevel: String,
    @SerialName(value = "sku")
    val sku: String,
    @SerialName(value = "sku_type")
    val skuType: String,
    @SerialName(value = "name")
    val name: String? = null
)
