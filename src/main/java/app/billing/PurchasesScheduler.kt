/*
 * Wraps a list of purchase records in one PurchasesPayload, encodes it as JSON and schedules
 * PostPurchasesPayloadWorker to send it once the network is connected. A fixed unique work name
 * ensures that only the latest list waits to be sent.
 */
package app.billing

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import billing.model.PurchaseInfo
import com.dalvavel.netmonitor.billing.api.PostPurchasesPayloadWorker
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject

class PurchasesScheduler @Inject constructor(private val workManager: WorkManager) {

    fun enqueuePurchases(purchaseInfoList: List<PurchaseInfo>) {
        // An empty list schedules nothing and leaves any pending work in place.
        if (purchaseInfoList.isEmpty()) return

        // The whole list goes into a single payload, not one request per purchase.
        val payload = PurchasesPayload(purchaseInfoList)
        val payloadJson = Json.encodeToString(payload)

        val inputData = workDataOf("payload" to payloadJson)
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val request = OneTimeWorkRequestBuilder<PostPurchasesPayloadWorker>()
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // REPLACE cancels a pending or running request under this name and queues this one
        // instead, so only the newest list is sent.
        workManager.enqueueUniqueWork(
            "post_purchases_payload_worker",
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }
}
