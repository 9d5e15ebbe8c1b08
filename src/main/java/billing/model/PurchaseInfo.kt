/*
 * Serializable purchase record listing its SKUs and token, with an optional order ID and history
 * record.
 */
package billing.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent optional keys decode to null.
 */
@Serializable
data class PurchaseInfo(
    @SerialName(value = "skus")
    val skus: List<String>,
    @SerialName(value = "token")
    val token: String,
    @SerialName(value = "order_id")
    val orderId: String? = null,
    @SerialName(value = "history_record")
    val historyRecord: PurchaseHistoryRecord? = null
)
