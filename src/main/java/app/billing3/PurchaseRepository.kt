/*
 * Connects to Play Billing and mirrors its data into flows. connect starts the client, and a
 * successful setup marks the repository connected and launches refresh. refresh requests SKU
 * details for the subscription and in-app IDs, plus the purchases the store already holds. Each
 * async callback writes into per-SKU StateFlows or the token-keyed purchase map, which callers
 * observe through the public flow getters.
 */
package app.billing3

import android.app.Activity
import android.content.Context
import billing.model.PurchaseInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import coroutines.ApplicationScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import logging.Logger
import paywall.PaywallProducts

/**
 * The Play Billing side: the store's product details and the purchase state of each SKU. Holds flow
 * adapters and suspend lambdas that map purchase state and counts to booleans; each adapter
 * re-collects its source on every collect call.
 */
@Singleton
class PurchaseRepository @Inject constructor(
    @ApplicationContext context: Context,
    @ApplicationScope private val defaultScope: CoroutineScope,
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Registering this object as the listener routes every purchase result, including those
     * started by launchBillingFlow, to onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Per-SKU state, created on first access as SKU_STATE_UNPURCHASED. Within this class it is
     * only ever set to SKU_STATE_PURCHASED_AND_ACKNOWLEDGED.
     */
    private val skuStateMap = HashMap<String, MutableStateFlow<PurchaseState>>()
    /**
     * skuDetailsState hands out the same flow object that querySkuDetails later writes, so
     * collectors see details arrive and see null after resetStoreCache.
     */
    private val skuDetailsMap = HashMap<String, MutableStateFlow<SkuDetails?>>()
    /**
     * Owned purchases keyed by purchase token. processPurchases only adds or overwrites entries.
     */
    private val purchasesMap = MutableStateFlow<Map<String, PurchaseInfo>>(emptyMap())
    /**
     * With no replay, SKU lists emitted while nobody collects are dropped. The 8-slot buffer lets
     * tryEmit succeed while collectors lag.
     */
    private val newPurchases = MutableSharedFlow<List<String>>(extraBufferCapacity = 8)
    /**
     * Set by launchBillingFlow and read by onPurchasesUpdated. It holds one callback, so a second
     * launch replaces the earlier one.
     */
    private var pendingCallback: ((Result<Purchase>) -> Unit)? = null

    val allUnverifiedPurchaseTokens = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    private val connected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = connected.asStateFlow()

    fun isReady(): Boolean = billingClient.isReady

    fun connect() {
        billingClient.startConnection(this)
    }

    /**
     * Only BillingResponseCode.OK counts as connected. Each successful setup launches another
     * refresh on the application scope.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Logger.debug("onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        connected.value = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        if (connected.value) defaultScope.launch { refresh() }
    }

    override fun onBillingServiceDisconnected() {
        connected.value = false
    }

    /**
     * The lock makes concurrent first calls for one SKU share a single flow instead of each
     * creating its own.
     */
    private fun skuState(sku: String) =
        synchronized(skuStateMap) { skuStateMap.getOrPut(sku) { MutableStateFlow(PurchaseState.SKU_STATE_UNPURCHASED) } }

    fun skuDetailsState(sku: String): StateFlow<SkuDetails?> =
        synchronized(skuDetailsMap) { skuDetailsMap.getOrPut(sku) { MutableStateFlow(null) } }

    fun skuIsPurchased(sku: String): Flow<Boolean> = PurchasedAckFlow(skuState(sku))

    /**
     * Emits flags in productIds order. The sources are StateFlows, so the first list arrives at
     * once, for example [true, false] when only the first SKU is purchased.
     */
    fun allPurchaseFlags(productIds: List<String>): Flow<List<Boolean>> =
        combine(productIds.map { skuIsPurchased(it) }) { it.toList() }

    /**
     * The purchases the store reports as owned, by purchase token.
     */
    fun subscribeOnNewPurchases(): Flow<Map<String, PurchaseInfo>> = purchasesMap.asStateFlow()

    /**
     * The SKUs of each purchase made in this session.
     */
    fun purchasedSkus(): SharedFlow<List<String>> = newPurchases.asSharedFlow()

    /**
     * Clearing before refresh makes collectors see null until fresh details arrive. SKUs the store
     * does not return stay null.
     */
    fun resetStoreCache() {
        synchronized(skuDetailsMap) { skuDetailsMap.values.forEach { it.value = null } }
        refresh()
    }

    /**
     * Starts four independent async queries whose callbacks can finish in any order. A failed
     * purchase query leaves the earlier state in place.
     */
    fun refresh() {
        querySkuDetails(BillingClient.SkuType.SUBS, PaywallProducts.premiumProductIds)
        querySkuDetails(BillingClient.SkuType.INAPP, PaywallProducts.removeAdsIds.toList() + PaywallProducts.premiumProductId)
        listOf(BillingClient.SkuType.SUBS, BillingClient.SkuType.INAPP).forEach { type ->
            billingClient.queryPurchasesAsync(type) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) processPurchases(purchases, isNew = false)
            }
        }
    }

    private fun querySkuDetails(type: String, skus: List<String>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build()
        // The response code is only logged. Any non-null list is written, and a null list changes
        // nothing.
        billingClient.querySkuDetailsAsync(params) { result, detailsList ->
            Logger.debug("querySkuDetails: type=$type, code=${result.responseCode}, count=${detailsList?.size}")
            detailsList?.forEach { details ->
                (skuDetailsState(details.sku) as MutableStateFlow).value = details
            }
        }
    }

    /**
     * Starts the store's purchase flow for [sku]; [callback] gets the store's answer once.
     */
    fun launchBillingFlow(activity: Activity, sku: String, callback: (Result<Purchase>) -> Unit) {
        // This is null when details have not loaded yet, and the params are then built without
        // setSkuDetails.
        val skuDetails = skuDetailsState(sku).value
        val params = BillingFlowParams.newBuilder().also { builder -> skuDetails?.let { builder.setSkuDetails(it) } }.build()
        // Stored before launching because both the listener and the failure path below read it.
        pendingCallback = callback
        val result = billingClient.launchBillingFlow(activity, params)
        // A launch that fails up front is sent through onPurchasesUpdated with no purchases, so
        // the callback gets a failure and is cleared.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            onPurchasesUpdated(result, null)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Logger.debug("onPurchasesUpdated: code=${billingResult.responseCode}, purchases=${purchases?.size}")
        val callback = pendingCallback
        // Purchases are recorded before the callback runs, so a callback reading skuIsPurchased
        // already sees them. The callback is invoked once for each purchase in the list.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases, isNew = true)
            purchases.forEach { purchase -> callback?.invoke(Result.success(purchase)) }
        } else {
            // Any other outcome, such as a user cancel or an OK with a null list, clears the
            // callback and reports the code and the debug message.
            pendingCallback = null
            callback?.invoke(
                Result.failure(IllegalStateException("billing: ${billingResult.responseCode} ${billingResult.debugMessage}")),
            )
        }
    }

    /**
     * Used for both store queries and new purchases. Only isNew decides whether SKU lists are also
     * pushed to purchasedSkus collectors.
     */
    private fun processPurchases(purchases: List<Purchase>, isNew: Boolean) {
        purchases.forEach { purchase ->
            purchase.products.forEach { sku -> skuState(sku).value = PurchaseState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }
        }
        if (purchases.isNotEmpty()) {
            // Because entries merge by token, a purchase reported again by refresh replaces its
            // entry instead of adding a duplicate.
            purchasesMap.value = purchasesMap.value + purchases.associate {
                it.purchaseToken to PurchaseInfo(skus = it.products, token = it.purchaseToken, orderId = it.orderId)
            }
        }
        // One emission per purchase, carrying all of that purchase's product SKUs.
        if (isNew) purchases.forEach { newPurchases.tryEmit(it.products) }
    }

    /**
     * Flow that emits true when the purchase state is SKU_STATE_PURCHASED_AND_ACKNOWLEDGED.
     */
    class PurchasedAckFlow(private val flow: Flow<PurchaseState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(mapState(collector))
        }

        private fun mapState(collector: FlowCollector<Boolean>) =
            FlowCollector<PurchaseState> { state ->
                collector.emit(state == PurchaseState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
            }
    }

    /**
     * True when the SKU is unpurchased and its SkuDetails are available.
     */
    class HasUnpurchasedSku : suspend (PurchaseState, SkuDetails?) -> Boolean {

        /**
         * Returns false for a purchased SKU even when its details are loaded, and for an
         * unpurchased SKU whose details are still null.
         */
        override suspend fun invoke(state: PurchaseState, skuDetails: SkuDetails?): Boolean =
            state == PurchaseState.SKU_STATE_UNPURCHASED && skuDetails != null
    }

    /**
     * Maps each count to whether it is above zero: 3 gives true, while 0 and negative counts give
     * false.
     */
    class PositiveMapFlow(private val flow: Flow<Int>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(mapToBoolean(collector))
        }

        private fun mapToBoolean(collector: FlowCollector<Boolean>) =
            FlowCollector<Int> { number ->
                collector.emit(number > 0)
            }
    }

    /**
     * Flow that emits true when the purchase state is SKU_STATE_RESTORED_FROM_HISTORY.
     */
    class RestoredFlow(private val flow: Flow<PurchaseState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(mapState(collector))
        }

        private fun mapState(collector: FlowCollector<Boolean>) =
            FlowCollector<PurchaseState> { state ->
                collector.emit(state == PurchaseState.SKU_STATE_RESTORED_FROM_HISTORY)
            }
    }

    /**
     * Every element of list must be a Job. Any other element makes the cast throw
     * ClassCastException before anything is emitted.
     */
    class EmitUnvalidatedSuspend(
        private val list: List<*>,
        private val repository: PurchaseRepository
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            // Waits for all pending work in the list before signalling
            list.map { it as Job }.joinAll()
            // Emits false only after every job has completed or been cancelled, because joinAll
            // waits for both.
            repository.allUnverifiedPurchaseTokens.emit(false)
        }
    }

}
