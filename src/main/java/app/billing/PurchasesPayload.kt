/*
 * Serializable payload of purchase records with optional device_id and fid strings, both null by
 * default, under snake_case serial names.
 */
package app.billing

import billing.model.PurchaseInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchasesPayload(
    @SerialName("purchase_infos")
    val purchaseInfos: List<PurchaseInfo>,
    @SerialName("device_id")
    val deviceId: String? = null,
    @SerialName("fid")
    val fid: String? = null,
)
