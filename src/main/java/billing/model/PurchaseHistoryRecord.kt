package billing.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The store's purchase record as sent to the server, which checks the signature.
 */
@Serializable
data class PurchaseHistoryRecord(
    @SerialName("original_json")
    val originalJson: String,
    val signature: String,
)
