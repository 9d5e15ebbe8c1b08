/*
 * Turns a completed purchase and the request that started it into a NewPurchasePayload, encodes it
 * as JSON and hands it to WorkManager as input for PostNewPurchasePayloadWorker. The work is
 * queued only when a network connection is available, so the purchase is sent later even if the
 * device is offline now.
 */
package app.billing

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.billing2.Paywall.BillingPaywallInfo.DefaultBillingPaywallInfo
import app.billing2.Paywall.BillingPaywallInfo.RevenueCatBillingPaywallInfo
import app.billing2.Purchase
import app.billing2.PurchaseRequest
import com.dalvavel.netmonitor.billing.api.PostNewPurchasePayloadWorker
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject

class NewPurchaseScheduler @Inject constructor(
    private val workManager: WorkManager,
) {

    fun enqueueNewPurchase(purchaseRequest: PurchaseRequest, purchase: Purchase) {
        // A purchase without a token is not scheduled at all.
        if (purchase.purchaseToken.isEmpty()) return

        // At most one of paywallRevision and offeringId is set, depending on which paywall info
        // type the request carries. Any other type leaves both null, and deviceId and fid are
        // never set here.
        val payload = NewPurchasePayload(
            productId = purchaseRequest.billingProduct.sku,
            token = purchase.purchaseToken,
            orderId = purchase.orderId,
            placement = purchaseRequest.placement,
            billing = purchaseRequest.billingProduct.billing,
            paywallRevision = (purchaseRequest.billingPaywallInfo as? DefaultBillingPaywallInfo)?.revision,
            offeringId = (purchaseRequest.billingPaywallInfo as? RevenueCatBillingPaywallInfo)?.offeringId,
        )
        val payloadJson = Json.encodeToString(payload)

        // The JSON is passed as the single "payload" input entry.
        val inputData = workDataOf("payload" to payloadJson)
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val request = OneTimeWorkRequestBuilder<PostNewPurchasePayloadWorker>()
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // Plain enqueue, so each call adds its own request and earlier ones keep running, unlike
        // the unique work in PurchasesScheduler.
        workManager.enqueue(request)
    }
}
