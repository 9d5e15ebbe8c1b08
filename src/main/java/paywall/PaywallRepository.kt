/*
 * Resolves the default paywall from a config JSON and converts it into the billing module's
 * paywall model. fetchPaywall runs the resolver on the IO dispatcher and passes it a built-in
 * one-product paywall as staticBanner. It hands the resolved paywall and product details to
 * result, which builds the info block from the config fetch outcome, pairs each product with its
 * details by index, and decodes the optional JSON payload.
 */
package paywall

import app.billing2.BillingProduct
import app.billing2.Paywall as BillingPaywall
import app.billing2.PaywallPayload
import app.billing2.PurchasableProduct
import app.billing3.PaywallResolver
import app.billing3.PaywallValidator
import billing.model.Paywall
import billing.model.Product
import billing.model.ProductDetails
import coroutines.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import logging.Logger

class PaywallRepository @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * The validator is given the known subscription ids and the premium access level.
     */
    private val client = PaywallResolver(
        validator = PaywallValidator(
            knownSubsSkus = PaywallProducts.subscriptionProductIds,
            accessLevel = PREMIUM_PRODUCT_ID
        )
    )

    /**
     * purchasesProductDetails carries the config fetch outcome; productDetailsFor goes to the
     * resolver unchanged.
     */
    suspend fun fetchPaywall(
        purchasesProductDetails: Result<Boolean>,
        paywallsConfigJson: String,
        productDetailsFor: (String) -> Flow<ProductDetails>
    ): BillingPaywall? = withContext(ioDispatcher) {
        // A null resolution yields a null result; otherwise the paywall and its product details
        // are combined with the config fetch result.
        val paywall = client.resolvePaywall(
            paywallId = TOPIC,
            configJson = paywallsConfigJson,
            productDetailsFor = productDetailsFor,
            staticBanner = defaultPaywall
        )?.let { (resolvedPaywall, resolvedProducts) ->
            result(
                purchasesProductDetails = purchasesProductDetails,
                resolvedPaywall = resolvedPaywall,
                resolvedProductsDetails = resolvedProducts
            )
        }
        Logger.debug("getPaywall: paywallsConfigJson=$paywallsConfigJson, paywall=$paywall")
        paywall
    }

    private fun result(
        purchasesProductDetails: Result<Boolean>,
        resolvedPaywall: Paywall,
        resolvedProductsDetails: List<billing.model.ProductDetails>
    ): BillingPaywall {
        val exception = purchasesProductDetails.exceptionOrNull()
        // Only a timed-out fetch counts as not completed; success or any other failure completed.
        val isFailure = exception !is TimeoutCancellationException
        // Null when the config fetch failed.
        val purchases = purchasesProductDetails.getOrNull()
        // Traced: success(true) gives completed true and successful true; a timeout failure gives
        // false and null; any other failure gives true and null.
        val paywallInfo = BillingPaywall.BillingPaywallInfo.DefaultBillingPaywallInfo(
            id = resolvedPaywall.id,
            revision = resolvedPaywall.revision,
            isFetchConfigCompleted = isFailure,
            isFetchConfigSuccessful = purchases,
        )
        // Pairs products with details by position, so the details list must hold at least as many
        // entries as products, in the same order; a shorter list throws IndexOutOfBoundsException.
        val productsInfo = resolvedPaywall.products.mapIndexed { index, product ->
            PurchasableProduct(
                productDetails = resolvedProductsDetails[index],
                billingProduct = BillingProduct.Default(
                    sku = product.sku
                )
            )
        }
        // A payload that cannot be parsed is logged and treated as absent.
        val payload = resolvedPaywall.payload?.takeIf { it.isNotEmpty() }?.let {
            // Null and empty payloads skip decoding; each non-empty payload builds a new Json
            // instance with the shared settings.
            val json = Json(builderAction = JsonConfig)
            try {
                // A payload of the JSON literal null also decodes to null.
                json.decodeFromString<PaywallPayload?>(it)
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        }
        return BillingPaywall(
            billingPaywallInfo = paywallInfo,
            products = productsInfo,
            payload = payload
        )
    }

    companion object {

        /**
         * Paywall id requested from the resolver; the fallback paywall uses the same id.
         */
        private const val TOPIC = "default"
        private const val PREMIUM_PRODUCT_ID = "premium"

        /**
         * Fallback paywall for the resolver: one subscription product under the premium access
         * level, revision 1.
         */
        private val defaultPaywall = Paywall(
            id = "default",
            revision = 1,
            products = listOf(
                Product(
                    accessLevel = PREMIUM_PRODUCT_ID,
                    sku = "yearly_7.99_us_11.99",
                    skuType = "subs"
                )
            )
        )
    }
}
