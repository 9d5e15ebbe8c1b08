package paywall

import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import android.app.Activity
import app.billing.NewPurchaseScheduler
import app.billing.PurchasesScheduler
import app.billing2.BillingProduct
import app.billing2.Paywall
import app.billing2.PurchasableProduct
import app.billing3.ProductMapper
import app.billing3.PurchaseResultCallback as StorePurchaseResultCallback
import app.cellstate.DeviceInfo
import app.remoteconfig.RemoteConfigSource
import billing.model.PurchaseInfo
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.Callback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreTransaction
import app.billing2.Purchase as Purchase2
import app.billing2.PurchaseRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import coroutines.ApplicationScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import logging.Logger
import app.billing3.PurchaseRepository
import billing.model.ProductDetails

/**
 * Facade for subscription and purchase related operations.
 */
@Singleton
class PurchaseManager @Inject constructor(
    private val enqueuePostPurchasesWorkerUseCase: PurchasesScheduler,
    private val enqueueNewPurchaseWorkerUseCase: NewPurchaseScheduler,
    private val analyticsTracker: AnalyticsLogger,
    private val billingDataSource: PurchaseRepository,
    private val purchaseProductsDataSource: PaywallProducts,
    private val paywallRepository: PaywallRepository,
    private val firebaseRemoteConfigHolder: RemoteConfigSource,
    @ApplicationScope private val defaultScope: CoroutineScope,
) {

    /**
     * This must be assigned before RestorePurchasesCollector receives its first value.
     */
    private lateinit var revenueCatDeferredInitializer: Deferred<Unit>

    /**
     * Only a change of SKU is passed on. A new value for the same SKU, such as a changed price, is
     * dropped, and so is a repeated null.
     */
    fun getProduct(sku: String): Flow<ProductDetails?> =
        ProductFlow(billingDataSource.skuDetailsState(sku), this, sku)
            .distinctUntilChangedBy { it?.sku }

    suspend fun resetStoreCache() {
        billingDataSource.resetStoreCache()
    }

    suspend fun getAllPurchaseFlags(productIds: List<String>): Flow<List<Boolean>> =
        billingDataSource.allPurchaseFlags(productIds)

    fun getProductFlags(): Flow<PurchasableSkusState> {
        val skuFlows: List<Flow<Pair<String, Boolean>>> =
            PaywallProducts
                .allProductIds
                .map { sku -> billingDataSource.skuIsPurchased(sku).map { sku to it } }
        // Pass the same list the flows were built from, or the AllSkus size check no longer holds.
        return PurchasableSkusFlow(flows = skuFlows.toTypedArray(), PaywallProducts.allProductIds)
    }

    /**
     * Emits true when ads should be shown, meaning neither remove-ads nor premium is owned.
     */
    fun getAdsFlag(): Flow<Boolean> =
        combine(
            billingDataSource.skuIsPurchased(PaywallProducts.removeAdsProductId),
            billingDataSource.skuIsPurchased(PaywallProducts.premiumProductId),
        ) { isRemoveAdsPurchased, isPremiumPurchased ->
            combinePurchaseFlags(isRemoveAdsPurchased, isPremiumPurchased)
        }

    suspend fun getBalanceFlowForSku(sku: String): Flow<Boolean> =
        billingDataSource.skuIsPurchased(sku)

    fun getPremiumFlag(): Flow<Boolean> =
        billingDataSource.skuIsPurchased(PaywallProducts.premiumProductId)

    fun restorePurchases(): Flow<Map<String, PurchaseInfo>> = billingDataSource.subscribeOnNewPurchases()

    /**
     * Connects to the store, then restores and uploads owned purchases and logs new ones.
     */
    fun initialize() {
        // RevenueCat needs no setup wait here; its restore runs at once.
        revenueCatDeferredInitializer = CompletableDeferred(Unit)
        billingDataSource.connect()
        defaultScope.launch { RestorePurchasesFlow(restorePurchases()).collect(RestorePurchasesCollector(this@PurchaseManager)) }
        defaultScope.launch { billingDataSource.purchasedSkus().collect(SkuCollector(this@PurchaseManager)) }
    }

    private fun isPremiumSubscriptionPurchased(): Flow<Boolean> =
        billingDataSource.allPurchaseFlags(PaywallProducts.premiumProductIds).map { flags -> flags.any { it } }

    /**
     * Emits true once premium is owned: a premium subscription or the premium entitlement.
     */
    fun observePurchasableState(): Flow<Boolean> =
        combine(isPremiumSubscriptionPurchased(), getPremiumFlag()) { subscription, entitlement ->
            subscription || entitlement
        }.distinctUntilChanged()

    fun observeCanPurchasePremiumState(): Flow<CanPurchasePremiumState> =
        combine(
            billingDataSource.isConnected,
            getProductFlags(),
            isPremiumSubscriptionPurchased(),
            getPremiumFlag(),
        ) { isConnected, skusState, isSubscriptionPurchased, entitlementActive ->
            CanPurchasePremiumState(
                isConnected = isConnected,
                isBillingReady = billingDataSource.isReady(),
                purchasableSkusState = skusState,
                isPremiumSubscriptionPurchased = isSubscriptionPurchased,
                premiumEntitlementActive = entitlementActive,
            )
        }

    fun observeCanPurchase(): Flow<Boolean> =
        observeCanPurchasePremiumState().map { it.isPurchaseBlocked }.distinctUntilChanged()

    fun isZ3sBypassEnabled(): Boolean = DeviceInfo.Z3sDeviceCheck.isZ3sDevice

    /**
     * The paywall from remote config, with each product's store details or the local table's.
     */
    suspend fun getPaywall(): Result<Paywall> = runCatching {
        if (!billingDataSource.isReady()) throw BillingNotReadyException()
        val fetchResult = runCatching {
            withTimeout(PAYWALL_CONFIG_TIMEOUT_MS) {
                firebaseRemoteConfigHolder.fetchAndActivateResult.await().getOrThrow()
            }
        }
        paywallRepository.fetchPaywall(
            purchasesProductDetails = fetchResult,
            paywallsConfigJson = firebaseRemoteConfigHolder.paywallsConfigJson,
            productDetailsFor = { sku -> getProduct(sku).filterNotNull() },
        ) ?: throw NoPaywallException()
    }

    /**
     * The discount product that remote config names, or null when it names none or it is unknown.
     */
    suspend fun fetchDiscountOffer(): PurchasableProduct? {
        val sku = firebaseRemoteConfigHolder.discountPurchaseSku ?: return null
        val productDetails = getProduct(sku).first() ?: return null
        return PurchasableProduct(productDetails, BillingProduct.Default(sku))
    }

    /**
     * Buys through the store; a purchase it reports is uploaded. Failure carries the store's answer.
     */
    suspend fun makePurchase(activity: Activity, request: PurchaseRequest): Result<Purchase2?> = runCatching {
        suspendCancellableCoroutine { continuation ->
            val sku = request.billingProduct.sku
            billingDataSource.launchBillingFlow(
                activity,
                sku,
                StorePurchaseResultCallback(
                    sku,
                    PurchaseResultCallback(
                        onSuccess = ResumeOnPurchaseCallback(continuation, this, request),
                        onFailure = ResumeOnErrorCallback(continuation),
                    ),
                ),
            )
        }
    }

    class BillingNotReadyException : Exception("Billing is not ready")

    class NoPaywallException : Exception("No paywall available")

    data class CanPurchasePremiumState(
        val isConnected: Boolean,
        val isBillingReady: Boolean,
        val purchasableSkusState: PurchasableSkusState,
        val isPremiumSubscriptionPurchased: Boolean,
        val premiumEntitlementActive: Boolean,
    ) {
        /**
         * True when the premium purchase can be offered: the store is up and premium is not owned
         * yet (onboarding opens the purchase screen then, and logs it as success).
         */
        val isPurchaseBlocked: Boolean
            get() = isConnected && isBillingReady &&
                purchasableSkusState != PurchasableSkusState.AllSkus &&
                !isPremiumSubscriptionPurchased && !premiumEntitlementActive
    }

    /**
     * Maps [SkuDetails] to [ProductDetails].
     */
    private fun mapSkuDetails(details: SkuDetails): ProductDetails? {
        return ProductMapper.toProduct(details)
    }

    companion object {
        private const val PAYWALL_CONFIG_TIMEOUT_MS = 5_000L
    }

    /**
     * SomeSkus holds only the purchased SKUs, in the order of allProductIds.
     */
    sealed class PurchasableSkusState {
        object AllSkus : PurchasableSkusState()
        object NoSkus : PurchasableSkusState()
        class SomeSkus(val skus: List<String>) : PurchasableSkusState()
    }

    /**
     * A [Flow] implementation that transforms the [SkuDetails] object to [ProductDetails].
     * Falls back to the locally known product when no details are available or they cannot be mapped.
     *
     * @param source The [Flow] object that emits the [SkuDetails] object for the given [sku].
     * @param sku The [sku] for which the [ProductDetails] object is transformed.
     * @param manager The [PurchaseManager] instance used to map the [SkuDetails] object to [ProductDetails].
     */
    internal class ProductFlow(
        val source: Flow<SkuDetails?>,
        val manager: PurchaseManager,
        val sku: String,
    ) : Flow<ProductDetails?> {

        /**
         * Collects the [SkuDetails] object for the given [sku], transforms it to [ProductDetails], and emits it.
         *
         * @param collector The [FlowCollector] object that collects the [ProductDetails] object transformed from the [SkuDetails] object.
         */
        override suspend fun collect(collector: FlowCollector<ProductDetails?>) =
            source.collect { skuDetails ->
                collector.emit(
                    skuDetails?.let { manager.mapSkuDetails(it) }
                        ?: manager.purchaseProductsDataSource.productsById[sku],
                )
            }
    }

    /**
     * Waits for the RevenueCat initialization, restores purchases and enqueues the post-purchase work.
     */
    internal class RestorePurchasesCollector(val manager: PurchaseManager) :
        FlowCollector<Map<String, PurchaseInfo>> {
        override suspend fun emit(value: Map<String, PurchaseInfo>) {
            Logger.debug("subscribeOnPurchases: purchases=$value")

            // Every restore waits here until RevenueCat has finished initialising. The property is
            // lateinit, so reaching this line before it is assigned throws
            // UninitializedPropertyAccessException.
            manager.revenueCatDeferredInitializer.await()

            Purchases.sharedInstance.restorePurchases(
                callback = object : ReceiveCustomerInfoCallback {
                    override fun onError(error: PurchasesError) {
                        Logger.info("[RevenueCat] subscribeOnPurchases: error=$error")
                    }

                    override fun onReceived(customerInfo: CustomerInfo) {
                        Logger.info("[RevenueCat] subscribeOnPurchases: customerInfo=$customerInfo")
                    }
                })

            // The restore call only takes a callback and is not awaited, so the post-purchase work
            // is enqueued whether the restore later succeeds or fails.
            manager.enqueuePostPurchasesWorkerUseCase.enqueuePurchases(value.values.toList())
        }
    }

    internal class SkuCollector(val manager: PurchaseManager) : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            Logger.debug("subscribeOnNewPurchases: skuList=$value")

            // Loop through the list of SKUs and check if they are premium product IDs
            for (sku in value) {
                // The refresh runs once for each premium SKU in the list, before that SKU's
                // details are read.
                if (sku in PaywallProducts.premiumProductIds) {
                    // If a SKU is a premium product, refresh the store cache
                    manager.billingDataSource.refresh()
                }

                // Retrieve the SKU details for the current SKU and track the purchase in the analytics tracker
                val skuDetails = manager.billingDataSource.skuDetailsState(sku = sku).value
                // skuDetailsState may not have loaded yet, in which case the event is tracked with
                // a null type.
                manager.analyticsTracker.log(AnalyticsEvents.billingPurchaseFinished(sku, skuDetails?.type))
            }
        }
    }

    internal class ResumeOnPurchaseCallback(
        val continuation: Continuation<Purchase2?>,
        val manager: PurchaseManager,
        val request: PurchaseRequest,
    ) : Function1<Purchase2?, Unit> {
        override fun invoke(purchase: Purchase2?) {
            if (purchase != null) {
                manager.enqueueNewPurchaseWorkerUseCase.enqueueNewPurchase(
                    purchaseRequest = request,
                    purchase = purchase,
                )
            }

            // The continuation is resumed only after enqueueing, so the caller never resumes
            // before the work exists. A null purchase resumes with null and enqueues nothing.
            continuation.resume(purchase)
        }
    }
}

/**
 * A [Flow] implementation that combines the purchase flags of each SKU in a list of SKUs
 * and emits the [PurchaseManager.PurchasableSkusState] accordingly.
 *
 * @param flows An array of [Flow] objects that emit each SKU paired with its purchase flag.
 * @param skus The list of SKUs that are checked.
 */
internal class PurchasableSkusFlow(
    val flows: Array<Flow<Pair<String, Boolean>>>,
    val skus: List<String>,
) : Flow<PurchaseManager.PurchasableSkusState> {

    /**
     * Collects the purchase flags of each SKU and emits the [PurchaseManager.PurchasableSkusState] accordingly.
     *
     * @param collector The [FlowCollector] object that collects the [PurchaseManager.PurchasableSkusState] emitted by this [Flow].
     */
    override suspend fun collect(collector: FlowCollector<PurchaseManager.PurchasableSkusState>) {
        // combine emits nothing until every SKU flow has produced at least one value.
        combine(*flows) { values ->
            val enabled = values
                .filter { it.second }
            val enabledSkus = enabled.map { it.first }
            when {
                // This check runs first, so no purchased SKUs always gives NoSkus, never
                // SomeSkus(emptyList).
                enabledSkus.isEmpty() -> PurchaseManager.PurchasableSkusState.NoSkus
                // This count check is only meaningful because the flows and the SKU list both come
                // from allProductIds, one flow per SKU. For example, 3 SKUs with 2 purchased gives
                // SomeSkus([a, b]).
                enabledSkus.size == skus.size -> PurchaseManager.PurchasableSkusState.AllSkus
                else -> PurchaseManager.PurchasableSkusState.SomeSkus(enabledSkus)
            }
        }.collect(collector)
    }
}

internal class RestorePurchasesFlow(val source: Flow<Map<String, PurchaseInfo>>) :
    Flow<Map<String, PurchaseInfo>> {
    override suspend fun collect(collector: FlowCollector<Map<String, PurchaseInfo>>) =
        source.collect { purchases ->
            if (purchases.isNotEmpty()) {
                collector.emit(purchases)
            }
        }
}

internal class PurchaseSuccessCallback(val onSuccess: Function1<Purchase2?, Unit>) :
    Function2<StoreTransaction?, CustomerInfo, Unit> {

    /**
     * Logs the successful purchase and invokes the [onSuccess] callback with the resulting [Purchase2].
     */
    override fun invoke(purchase: StoreTransaction?, customerInfo: CustomerInfo) {
        Logger.debug("[RevenueCat] makePurchase.onSuccess <= purchase=$purchase, customerInfo=$customerInfo")
        // A null transaction is still reported as success, with null.
        onSuccess(purchase?.let { Purchase2(it.purchaseToken, it.orderId) })
    }
}

internal class PurchaseErrorCallback(val onFailure: Function1<Throwable, Unit>) :
    Function2<PurchasesError, Boolean, Unit> {

    /**
     * Logs the error and invokes the [onFailure] callback with a new [Exception] containing the [PurchasesError] message.
     */
    override fun invoke(error: PurchasesError, userCancelled: Boolean) {
        Logger.error("[RevenueCat] makePurchase.onError <= error=$error, userCancelled=$userCancelled")
        // userCancelled is only logged. A cancellation reaches onFailure as a plain Exception
        // carrying the error message, and the PurchasesError itself is lost.
        onFailure(Exception(error.message))
    }
}

internal class PurchaseResultCallback(
    val onSuccess: Function1<Purchase2?, Unit>,
    val onFailure: Function1<Throwable, Unit>,
) : Function1<Result<Purchase?>, Unit> {

    /**
     * Logs the purchase result and invokes either the [onSuccess] or [onFailure] callback based on the result.
     */
    override fun invoke(result: Result<Purchase?>) {
        // Success means there is no exception. A successful result holding a null Purchase still
        // calls onSuccess, with null.
        val value = result.exceptionOrNull()
        if (value == null) {
            val purchase = result.getOrNull()
            Logger.debug("makePurchase.onSuccess <= purchase=$purchase")
            onSuccess(purchase?.let { Purchase2(it.purchaseToken, it.orderId) })
        } else {
            Logger.error("makePurchase.onFailure <= exception=$value")
            onFailure(value)
        }
    }
}

internal class ResumeOnErrorCallback(val continuation: Continuation<Purchase2?>) :
    Function1<Throwable, Unit> {
    /**
     * The error is thrown from the point where the purchase coroutine suspended.
     */
    override fun invoke(error: Throwable) = continuation.resumeWithException(error)
}

internal class BooleanResultCallback(val continuation: Continuation<Boolean>) :
    Callback<Boolean> {
    override fun onReceived(active: Boolean) = continuation.resume(active)
}

/**
 * Logs [isRemoveAdsPurchased] and [isPremiumPurchased] and returns whether neither of them is true.
 *
 * @param isRemoveAdsPurchased Indicates whether the Remove Ads purchase has been made.
 * @param isPremiumPurchased Indicates whether the premium subscription has been purchased.
 * @return `true` if neither purchase has been made, `false` otherwise.
 */
private suspend fun combinePurchaseFlags(
    isRemoveAdsPurchased: Boolean,
    isPremiumPurchased: Boolean,
): Boolean {
    Logger.info("shouldShowAdsFlow: isRemoveAdsPurchased=$isRemoveAdsPurchased, isPremiumPurchased=$isPremiumPurchased")
    // For example, remove-ads true and premium false gives false, so no ads are shown.
    return !isRemoveAdsPurchased && !isPremiumPurchased
}
