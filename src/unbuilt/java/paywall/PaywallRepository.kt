package paywall

import app.billing2.BillingPaywall
import app.billing2.BillingProduct
import app.billing2.PaywallPayload
import app.billing2.PurchasableProduct
import app.billing3.PaywallResolver
import app.billing3.PaywallValidator
import billing.model.Paywall
import billing.model.Product
import billing.model.ProductDetails
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import logging.Logger
import um.z2_2

class PaywallRepository(
    private val ioDispatcher: CoroutineDispatcher
) {

    private val client = PaywallResolver(
        validator = PaywallValidator(
            products = PurchaseProductsDataSource.products(),
            premiumProductId = PREMIUM_PRODUCT_ID
        )
    )

    suspend fun fetchPaywall(
        purchasesProductDetails: Result<Boolean>,
        paywallsConfigJson: String,
        selectVariant: (JsonBuilder) -> Unit
    ): BillingPaywall? = withContext(ioDispatcher) {
        // A null resolution yields a null result; otherwise the paywall and its product details
        // are combined with purchase state.
        val paywall = client.resolvePaywall(
            topic = TOPIC,
            paywallsConfigJson = paywallsConfigJson,
            selectVariant = selectVariant,
            defaultPaywall = defaultPaywall
        )?.let { (resolvedPaywall, resolvedProducts) ->
            result(
                purchasesProductDetails = purchasesProductDetails,
                resolvedPaywall = resolvedPaywall,
                resolvedProductsDetails = resolvedProducts
            )
        }
        // Logs the full config JSON on every fetch.
        Logger.debug("getPaywall: paywallsConfigJson=$paywallsConfigJson, paywall=$paywall")
        paywall
    }

    private fun result(
        purchasesProductDetails: Result<Boolean>,
        resolvedPaywall: Paywall,
        resolvedProductsDetails: List<billing.model.ProductDetails>
    ): BillingPaywall {
        val exception = purchasesProductDetails.exceptionOrNull()
        // Any outcome other than a z2_2 exception, including success, marks the paywall as
        // fallback.
        val isFailure = exception !is z2_2
        // Null when the purchase lookup failed.
        val purchases = purchasesProductDetails.getOrNull()
        val paywallInfo = BillingPaywall.Info.Default(
            paywallId = resolvedPaywall.id,
            revision = resolvedPaywall.revision,
            isFallback = isFailure,
            hasPurchases = purchases,
        )
        // Product details are matched to products by position, so both lists must be in the same
        // order and the details list at least as long.
        val productsInfo = resolvedPaywall.products.mapIndexed { index, product ->
            PurchasableProduct(
                details = resolvedProductsDetails[index],
                product = BillingProduct.Default(
                    sku = product.sku
                )
            )
        }
        // A payload that cannot be parsed is logged and treated as absent.
        val payload = resolvedPaywall.payload?.takeIf { it.isNotEmpty() }?.let {
            // Built per call with the shared JsonConfig options.
            val json = Json(builderAction = JsonConfig)
            try {
                json.decodeFromString<PaywallPayload?>(it)
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        }
        return BillingPaywall(
            info = paywallInfo,
            productsInfo = productsInfo,
            payload = payload
        )
    }

    companion object {

        private const val TOPIC = "default"
        private const val PREMIUM_PRODUCT_ID = "premium"

        /**
         * Used by the resolver when no paywall is chosen from the config; its single product uses
         * the premium id the validator expects.
         */
        private val defaultPaywall = Paywall(
            id = "default",
            revision = 1,
            products = listOf(
                Product(
                    id = PREMIUM_PRODUCT_ID,
                    sku = "yearly_7.99_us_11.99",
                    type = "subs"
                )
            )
        )
    }
}
