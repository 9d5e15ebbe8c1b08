/*
 * Describes one purchase as JSON under a fixed serial name, with snake_case keys for the
 * multi-word fields. The nullable fields default to null, so callers may omit them, and the
 * default Json encoder leaves such unset fields out of the output.
 */
package app.billing

import app.billing2.Billing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Used to register a new purchase.
 */
@Serializable
@SerialName("com.dalvavel.netmonitor.billing.api.NewPurchasePayload")
data class NewPurchasePayload(
    @SerialName("product_id")
    val productId: String,
    val token: String,
    @SerialName("order_id")
    val orderId: String? = null,
    val placement: Placement,
    val billing: Billing,
    @SerialName("paywall_revision")
    val paywallRevision: Int? = null,
    @SerialName("offering_id")
    val offeringId: String? = null,
    @SerialName("device_id")
    val deviceId: String? = null,
    val fid: String? = null,
) {

    companion object
}
